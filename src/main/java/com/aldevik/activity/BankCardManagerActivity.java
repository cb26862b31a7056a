/*
 * Shows the user's bank cards in a pull-to-refresh list and keeps DataManager's added/not-added
 * card flag in step with that list. initContent builds the adapter over mArrayList and loads once.
 * The request callback refills that same list and the adapter reads it. onResume loads again on
 * every return to the screen. The three loading panels and pull-to-refresh all lead to a new
 * request through onRefresh. The add screen is started with request code 5, and onActivityResult
 * marks the state as added when it comes back with data.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.BankCardManagerAdapter;
import com.aldevik.bean.BankCardInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class BankCardManagerActivity extends BindActivity implements View.OnClickListener,
        pullFreshListView.OnRefreshListener {
    //返回
    @Bind(id = R.id.bankcard_ib_back)
    @OnClick
    private ImageButton mIbBack;
    //删除
    @Bind(id = R.id.bankcard_tv_delete)
    @OnClick
    public TextView mTvDelete;
    //添加
    @Bind(id = R.id.bankcard_btn_addCard)
    @OnClick
    private Button mBtnAddCard;
    //银行卡列表
    @Bind(id = R.id.bankcard_lv_list)
    @OnItemClick
    private pullFreshListView mLvBankCard;
    //提示
    @Bind(id = R.id.tishi0)
    private TextView mTvModataNotice;
    //等待
    @Bind(id = R.id.loadingRl)
    @OnClick
    private RelativeLayout mRlLoading;
    /**
     * Loading panel; like mRlLoading and mRlLoadingNoNet, a click on it goes through onClick to
     * onRefresh.
     */
    @Bind(id = R.id.loadingNodataRl)
    @OnClick
    private RelativeLayout mRlLoadingNodata;
    @Bind(id = R.id.loadingNoNetRl)
    @OnClick
    private RelativeLayout mRlLoadingNoNet;
    //数据
    private ArrayList<BankCardInfo> mArrayList = new ArrayList<>();
    //适配器
    private BankCardManagerAdapter mAdapter;
    //等待显示
    private LoadingDialog mLoadingDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bankcardmanager;
    }

    @Override
    protected void initContent() {
        // Must exist before getBankCardNet runs, because that method shows it at once.
        mLoadingDialog = new LoadingDialog(mContext);
        // The adapter is handed mArrayList itself, so the rows change only when that list is
        // cleared or refilled and notifyDataSetChanged is called.
        mAdapter = new BankCardManagerAdapter(mContext, mArrayList);

        mLvBankCard.setAdapter(mAdapter);
        getBankCardNet();
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mBtnAddCard.setOnClickListener(this);
        mRlLoading.setOnClickListener(this);
        mRlLoadingNodata.setOnClickListener(this);
        mRlLoadingNoNet.setOnClickListener(this);
        mLvBankCard.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.bankcard_ib_back:
                finish();
                break;
            //删除
            case R.id.bankcard_tv_delete:
                // Flips the adapter's check mode on each tap, so two taps return it to where it
                // started.
                mAdapter.setCheck(!mAdapter.isCheck());
                break;
            //添加
            case R.id.bankcard_btn_addCard:
                    // Request code 5 is the value onActivityResult matches on.
                    startActivityForResult(new Intent(mContext, AddBankCardActivity.class), 5);

                break;
            //等待
            case R.id.loadingRl:
            case R.id.loadingNodataRl:
            case R.id.loadingNoNetRl:
                onRefresh();
                break;

            default:
                break;

        }
    }

    /**
     * Appends one card locally without a request and marks the state as added. The size check
     * always passes here, because the list has just grown by one.
     */
    public void addBankInfo(BankCardInfo bankCardInfo) {


        mArrayList.add(bankCardInfo);

        DataManager.getInstance(mContext).mAddBankCardState = "已添加";

        if (mArrayList.size() > 0) {
            mTvDelete.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent leaves the state untouched. A back press from the add screen
        // returns no Intent by default.
        if (data != null) {
            switch (requestCode) {
                case 5:
                    DataManager.getInstance(mContext).mAddBankCardState = "已添加";
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The request is asynchronous, so the size check below sees the list as it stood before
        // this reload answers.
        getBankCardNet();

        if (mArrayList.size() == 0){
            DataManager.getInstance(mContext).mAddBankCardState = "未添加";
            mTvDelete.setVisibility(View.GONE);

        }else {
            DataManager.getInstance(mContext).mAddBankCardState = "已添加";
            mTvDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again each time the screen returns to the foreground, including after
        // the add screen closes.
        getBankCardNet();
    }

    /**
     * 查询银行卡
     */
    private void getBankCardNet() {
        // Every callback branch dismisses this dialog again.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).getBankCardList(new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {

                // A missing state reads as 0 through optInt and falls to the default branch.
                switch (response.optInt("state")) {
                    //成功
                    case 1:
                        mLoadingDialog.dismiss();
                        //解析数据
                        mArrayList.clear();
                        // The list is cleared just above and passed to GetBankList to be filled,
                        // so each successful answer replaces the rows instead of adding to them.
                        BankCardInfo mbankcardinfo = new BankCardInfo();
                        mbankcardinfo.GetBankList(response.optJSONArray("items"), mArrayList);
                        // Ends the pull indicator before the rows are redrawn.
                        mLvBankCard.onRefreshComplete();
                        mAdapter.notifyDataSetChanged();

                        break;

                    default:
                        mLoadingDialog.dismiss();
                        mLvBankCard.onRefreshComplete();
                        break;
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }
}
