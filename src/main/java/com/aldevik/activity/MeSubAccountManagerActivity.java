/*
 * Lists the account's sub accounts in a ListView and overlays a shared loading layout that shows a
 * spinner, a no-data view or a no-network view. getSubAccountNet fetches the list through
 * RequestManager and refills the mArrayList that the adapter holds. It then chooses between
 * showing the list and showing an empty or error view. It runs from initContent, from onResume and
 * from a tap on any of the three overlay views, and the title action opens AddAccountActivity and
 * closes this screen.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SubAccountManagerAdapter;
import com.aldevik.bean.SubAccountManagerInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class MeSubAccountManagerActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    @Bind(id = R.id.sub_accout_manager_tv_right)
    @OnClick
    private TextView mTvRight;
    @Bind(id = R.id.sub_accout_manager_lv)
    @OnItemClick
    private ListView mListView;

    //通用布局控件
    @Bind(id = R.id.loadingInclude)
    @OnClick
    private RelativeLayout mRlLodingInclude;
    @Bind(id = R.id.loadingRl)
    @OnClick
    private RelativeLayout mRlLoading;//加载动画
    @Bind(id = R.id.loadingNodataRl)
    @OnClick
    private RelativeLayout mRlLoadingNodata;//没有数据
    @Bind(id = R.id.loadingNoNetRl)
    @OnClick
    private RelativeLayout mRlLoadingNoNet;//没有网络
    @Bind(id = R.id.tishi0)
    private TextView mtvModataNotice;//文字提示用户


    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * notifyDataSetChanged shows the change.
     */
    private ArrayList<SubAccountManagerInfo> mArrayList = new ArrayList<SubAccountManagerInfo>();
    private SubAccountManagerAdapter mAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sub_accout_manager;
    }

    @Override
    protected void initContent() {
        mAdapter = new SubAccountManagerAdapter(mContext, mArrayList);
        mListView.setAdapter(mAdapter);
        getSubAccountNet();
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mRlLoading.setOnClickListener(this);
        mRlLoadingNodata.setOnClickListener(this);
        mRlLoadingNoNet.setOnClickListener(this);
        mRlLodingInclude.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.sub_accout_manager_tv_right:
                // Finishing here means that going back from the add screen does not return to this
                // list.
                startActivity(new Intent(mContext, AddAccountActivity.class));
                finish();
                break;
            case R.id.loadingRl:
            case R.id.loadingNodataRl:
            case R.id.loadingNoNetRl:
                // The spinner is shown again before the retry, and getSubAccountNet hides the
                // no-data and no-network views itself.
                mRlLoading.setVisibility(View.VISIBLE);
                getSubAccountNet();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen returns to the foreground, so the list is reloaded on
        // return.
        getSubAccountNet();
    }

    public void getSubAccountNet() {
        // Hidden before each fetch so a stale "no data" or "no network" view does not sit over the spinner.
        mRlLoadingNodata.setVisibility(View.GONE);
        mRlLoadingNoNet.setVisibility(View.GONE);
        RequestManager.getInstance(mContext).getSubAccount(new RequestCallBack<JSONObject>() {
            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                // A toast, then the spinner is hidden; with no entries the no-network retry view shows.
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                mRlLoading.setVisibility(View.GONE);
                // If entries from an earlier fetch exist, the list stays on screen and only the
                // toast reports the failure.
                if (mArrayList.size() == 0) {
                    mRlLodingInclude.setVisibility(View.VISIBLE);
                    mRlLoadingNoNet.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(JSONObject result) {
                // Only state 1 replaces the entries, and any other state keeps the previous list,
                // which then decides the view below.
                switch (result.optInt("state")) {
                    case 1:
                        mArrayList.clear();
                        new SubAccountManagerInfo().getSonAccountJson(mArrayList, result);
                        break;
                }

                // For example, state 1 with no accounts leaves the size at 0, so the include
                // layout returns with the no-data text. A state other than 1 on a first load also
                // lands here, because the list is still empty.
                if (mArrayList.size() == 0) {
                    mRlLodingInclude.setVisibility(View.VISIBLE);
                    Utils.setNodata(mContext, 1, mRlLoading, mRlLoadingNodata, mRlLoadingNoNet);
                    mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
                } else {
                    mRlLodingInclude.setVisibility(View.GONE);
                    // Hiding the overlay and showing the list covers the case where an earlier
                    // empty or error result had put the overlay up.
                    mListView.setVisibility(View.VISIBLE);
                }
                // Called after both branches so the adapter matches the refilled list, including
                // when that list ends up empty.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
