/*
 * Shows the finance settings screen: a title, two bank card status texts taken from the launching
 * intent's extras, and rows that lead to card certification, card management, and setting or
 * changing the payment password. initContent decides which of the two password rows is visible
 * from DataManager's mSetPsd value. onClick sends each row's tap to its screen, and both password
 * rows open UpdataOutPayPsd, told apart only by the "flag" extra.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * 设置
 */
public class FinancialSetActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.finanacial_set_ll_certification)
    @OnClick
    private LinearLayout mLlCardCertification;
    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    @Bind(id = R.id.title_Content)
    private TextView mTvtitle;
    @Bind(id = R.id.finanacial_set_tv_certification)
    private TextView mTvCardCertification;

    @Bind(id = R.id.finanacial_set_ll_card_manager)
    @OnClick
    private LinearLayout mLlCardManage;
    @Bind(id = R.id.finanacial_set_tv_card)
    private TextView mTvCardManage;

    @Bind(id = R.id.finanacial_set_ll_psd)
    @OnClick
    private LinearLayout mLlSetOutPayPsd;
    @Bind(id = R.id.finanacial_set_tv_psd)
    private TextView mTvSetPayPsd;

    /**
     * 修改支付密码
     */
    @Bind(id = R.id.finanacial_set_ll_updata_outpay_psd)
    @OnClick
    private LinearLayout mLlUpdataOutPayPsd;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_financialset;
    }

    @Override
    protected void initContent() {
        mTvtitle.setText("设置");
        // The "iscard" and "renzheng" extras are supplied by whoever starts this screen and are
        // shown exactly as passed, with no formatting or fallback text.
        mTvCardManage.setText(getIntent().getStringExtra("iscard"));
        mTvCardCertification.setText(getIntent().getStringExtra("renzheng"));
        // Exactly one password row is visible: an mSetPsd of 1 shows the change row, and any other
        // value (0, 2, and so on) shows the set row.
        if (DataManager.getInstance(mContext).mSetPsd == 1) {
            mLlSetOutPayPsd.setVisibility(View.GONE);
            mLlUpdataOutPayPsd.setVisibility(View.VISIBLE);
        } else {
            mLlUpdataOutPayPsd.setVisibility(View.GONE);
            mLlSetOutPayPsd.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void setListener() {
        // Registers every clickable row and the back button, so onClick below receives all of
        // their taps.
        mIbBack.setOnClickListener(this);
        mLlCardCertification.setOnClickListener(this);
        mLlSetOutPayPsd.setOnClickListener(this);
        mLlUpdataOutPayPsd.setOnClickListener(this);
        mLlCardManage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches the id of a view registered in setListener; the back button just
        // closes this screen.
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.finanacial_set_ll_certification:              //银行卡认证
                startActivity(new Intent(mContext, CardCertificationActivity.class));
                break;
            case R.id.finanacial_set_ll_psd:                        //设置支付密码
                // The same activity handles both password rows: flag 2 opens it to set a new
                // password and flag 3 to change the existing one.
                startActivity(new Intent(mContext, UpdataOutPayPsd.class).putExtra("flag", 2));
                break;
            case R.id.finanacial_set_ll_updata_outpay_psd:         //修改支付密码
                startActivity(new Intent(mContext, UpdataOutPayPsd.class).putExtra("flag", 3));
                break;
            case R.id.finanacial_set_ll_card_manager:               //银行卡管理
                startActivity(new Intent(mContext, BankCardManagerActivity.class));
                break;
        }
    }
}
