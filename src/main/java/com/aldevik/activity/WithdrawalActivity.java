/*
 * Lets the user withdraw part of an available balance to a bank card. initContent reads the
 * starting balance and flags from the launching Intent, then fetches the card list and shows
 * either the first card or an empty prompt with an add button. Tapping withdraw checks that the
 * amount field is filled, opens a password dialog, and the dialog's callback runs
 * getWithdrawalNet, which compares amount to balance before sending. The chosen card's account
 * name is kept in DataManager's shared mBankCardHouseName, so the card list load, the card picker
 * result and the send all meet in that one field.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.BankCardInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.SetWithdrawalPsdDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.OnRvcClickListener;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * What gets sent is read back from the views at send time: the amount field, the shown card number
 * and bank name, and the shown balance used for the check.
 */
public class WithdrawalActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.withdrawal_ib_back)
    @OnClick
    private ImageButton mIbBack;

    //体现记录
    @Bind(id = R.id.withdrawal_ll_take_List)
    @OnClick
    private LinearLayout mllWithdrawalRecord;

    // 添加银行卡按钮
    @Bind(id = R.id.withdrawal_btn_add_bank_card)
    @OnClick
    private Button mBtnAddBankCard;

    //提现按钮
    @Bind(id = R.id.withdrawal_btn_yellow_take)
    @OnClick
    private Button mBtnWithdrawal;

    //点击更换银行卡区域
    @Bind(id = R.id.withdrawal_ll_bank_content)
    @OnClick
    private LinearLayout mLlBankCardContent;

    //银行卡信息区域
    @Bind(id = R.id.withdrawal_ll_bankInfo)
    private LinearLayout mLlBankCardInfo;

    //银行卡账户名称
    @Bind(id = R.id.withdrawal_tv_bank_card_name)
    private TextView mTvCardName;

    //银行卡账号
    @Bind(id = R.id.withdrawal_tv_bank_card_num)
    private TextView mTvCardNum;

    //银行卡无数据提示区域
    @Bind(id = R.id.withdrawal_rl_loadingNodataRl)
    private RelativeLayout mRlNoCard;

    //无数据提示TV
    @Bind(id = R.id.withdrawal_tv_tishi)
    private TextView mTvNoData;

    //可用余额
    @Bind(id = R.id.withdrawal_tv_take_money_Balance)
    private TextView mTvWithdrawalMoney;

    //提现金额
    @Bind(id = R.id.withdrawal_et_take_money_Count)
    private EditText mEtMoneyCount;

    //备注
    @Bind(id = R.id.withdrawal_et_take_money_Mark)
    private EditText mEtMark;

    @Bind(id = R.id.withdrawal_ll_background)
    private LinearLayout mLlWithdrawalAllLayout;

    private LoadingDialog mLoadingDialog;

    private String mCardFlag;
    private String mWithdrawalCord;
    private String BankCardHouseName;

    /**
     * Id of the card last picked in SelectBankCardActivity, passed back to it as selectPos; it
     * stays 0 until a pick returns.
     */
    private int cardId;

    /**
     * Filled from the card-list response; only its first entry is ever shown.
     */
    private ArrayList<BankCardInfo> mArrayList = new ArrayList<BankCardInfo>();

    /**
     * Kept so the send callback can reset the password field on a wrong password or dismiss the
     * dialog on success.
     */
    private SetWithdrawalPsdDialog mSetWithdrawalPsdDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdrawal;
    }

    /**
     * Also rerun when an add-card result comes back (request 5), so the shown balance is reset to
     * the Intent's cancarry value and the card list is fetched again.
     */
    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(mContext);
        mCardFlag = getIntent().getStringExtra("iscard");
        mWithdrawalCord = getIntent().getStringExtra("tixianrecord");
        mTvWithdrawalMoney.setText(getIntent().getStringExtra("cancarry"));
        getBankCardNet();

        // The record entry shows only when tixianrecord is exactly "1"; a missing extra hides it.
        if ("1".equals(mWithdrawalCord)) {
            mllWithdrawalRecord.setVisibility(View.VISIBLE);
        } else {
            mllWithdrawalRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mllWithdrawalRecord.setOnClickListener(this);
        mBtnAddBankCard.setOnClickListener(this);
        mBtnWithdrawal.setOnClickListener(this);
        mLlBankCardContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_ib_back:
                finish();
                break;
            case R.id.withdrawal_ll_take_List:
                startActivity(new Intent(mContext, WithdrawalRecordActivity.class));
                break;

            case R.id.withdrawal_ll_bank_content:
                // Request code 4 marks a card pick; the current cardId lets the picker preselect
                // it.
                startActivityForResult(new Intent(mContext, SelectBankCardActivity.class).putExtra("selectPos", cardId), 4);
                break;

            case R.id.withdrawal_btn_yellow_take:
                // Only emptiness is checked here; whether the amount parses and fits the balance
                // is checked after the password is entered.
                if (TextUtils.isEmpty(mEtMoneyCount.getText().toString().trim())) {
                    Toast.makeText(mContext, "小主，提现金额没填写哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new dialog is built on each tap and replaces the field, so the send callbacks
                // act on the latest one.
                mSetWithdrawalPsdDialog = new SetWithdrawalPsdDialog(mContext, new OnRvcClickListener() {

                    @Override
                    public void onRvcClick(View view, String s) {
                        getWithdrawalNet(s);
                    }
                });
                mSetWithdrawalPsdDialog.show();
                break;
            case R.id.withdrawal_btn_add_bank_card:
                // Request code 5 marks adding a card; a RESULT_OK with data reloads the screen.
                startActivityForResult(new Intent(mContext, AddBankCardActivity.class), 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored whatever its request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    mTvCardNum.setText(data.getStringExtra("card"));
                    DataManager.getInstance(mContext).mBankCardHouseName = data
                            .getStringExtra("name");
                    mTvCardName.setText(data.getStringExtra("bank"));
                    // A missing cardId extra sets the selection back to 0.
                    cardId = data.getIntExtra("cardId", 0);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    initContent();
                }
                break;
            default:
                break;
        }
    }

    //获取银行卡列表的网络接口
    private void getBankCardNet() {
        // Every callback path below dismisses this dialog.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).getBankCardList(new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject jObject) {
                mLoadingDialog.dismiss();
                // Only state 1 changes the card area; any other state leaves it as laid out.
                switch (jObject.optInt("state")) {
                    case 1:
                        mLoadingDialog.dismiss();
                        // Cleared before parsing so a reload after adding a card does not stack a
                        // second copy of the list.
                        mArrayList.clear();
                        new BankCardInfo().GetBankList(jObject.optJSONArray("items"), mArrayList);
                        // With no cards, the info area is hidden and the add button and no-data
                        // prompt are shown instead.
                        if (mArrayList.isEmpty()) {
                            mLlBankCardInfo.setVisibility(View.GONE);
                            mBtnAddBankCard.setVisibility(View.VISIBLE);
                            mBtnAddBankCard.setText("立即添加");
                            mRlNoCard.setVisibility(View.VISIBLE);
                            mTvNoData.setText(Html.fromHtml("抱歉:您没有可提现的银行卡信息，请立即添加！"));
                            return;
                        }
                        mLlBankCardInfo.setVisibility(View.VISIBLE);
                        mBtnAddBankCard.setVisibility(View.GONE);
                        mRlNoCard.setVisibility(View.GONE);
                        mTvCardName.setText(mArrayList.get(0).getBankName());
                        mTvCardNum.setText(mArrayList.get(0).getIdstr());
                        // The first card's account name goes to DataManager, where
                        // getWithdrawalNet reads it when sending.
                        DataManager.getInstance(mContext).mBankCardHouseName = mArrayList
                                .get(0).getName();
                        break;
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                // A network error here takes the same path as an expired login.
                ReLogin.reLogin(mContext);
            }
        });
    }

    //提现
    private void getWithdrawalNet(String paypass) {

        // Commas are stripped before parsing, so a balance shown as 1,250.50 parses as 1250.50; an
        // amount of 300 against a balance of 250.50 is refused here, while equal values pass.
        try {
            if (Double.parseDouble(mEtMoneyCount.getText().toString().replace(",", "")) > Double.parseDouble(mTvWithdrawalMoney.getText().toString().replace(",", ""))) {
                Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, "提现金额有误", Toast.LENGTH_SHORT).show();
            return;
        }

        mLoadingDialog.show();
        // Sends the password, the trimmed amount with any commas kept, the shown card number, the
        // stored account name and the bank name with newlines removed, and the note.
        RequestManager.getInstance(mContext).sendWithdrawal(paypass, mEtMoneyCount.getText().toString().trim(), mTvCardNum.getText().toString().trim(), DataManager.getInstance(mContext).mBankCardHouseName.replace("\n", ""), mTvCardName.getText().toString().trim().replace("\n", ""), mEtMark.getText().toString().trim(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject jsonObject) {
                // The server's msg is shown for every state before the state is checked.
                Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                mLoadingDialog.dismiss();
                switch (jsonObject.optInt("state")) {
                    // On state -2 the dialog stays open so the password can be retried.
                    case -2:
                        //密码错误 清空并且获得焦点
                        mSetWithdrawalPsdDialog.payPsdErrorToReset();
                        break;
                    case 1:
                        // Records that a withdrawal now exists; the record entry's visibility
                        // itself is only set in initContent.
                        mWithdrawalCord = "1";

                        //提现成功后即时更改可提现额度并跳转的详情页！
                        mTvWithdrawalMoney.setText(Utils.getDollars(Utils.getData(Double.parseDouble(mTvWithdrawalMoney.getText().toString().replace(",", "")) - Double.parseDouble(mEtMoneyCount.getText().toString().replace(",", ""))) + ""));
                        // The balance just shown, old balance minus amount (250.50 - 100 = 150.50
                        // before Utils formats it), is passed on as ketixian together with the
                        // submit time as yyyy-MM-dd HH:mm:ss.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        startActivity(new Intent(mContext, WithdrawalDetailActivity.class).putExtra("time", sdf.format(new Date())).putExtra("ketixian", mTvWithdrawalMoney.getText().toString().trim()));
                        // The dialog is dismissed only after the detail screen has been started.
                        if (mSetWithdrawalPsdDialog != null && mSetWithdrawalPsdDialog.isShowing()) {
                            mSetWithdrawalPsdDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                // An expired session here opens CLogActivity directly rather than going through
                // ReLogin.
                startActivity(new Intent(mContext, CLogActivity.class));
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
