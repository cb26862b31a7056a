/*
 * Finance settings hub: it shows stored verification and bank-card states and opens the
 * authentication, set-password, modify-password and bank-card screens. initContent fills the state
 * text from stored values, while onResume rereads the per-user password flag each time the screen
 * comes back. Because of that, returning from the set or modify screen changes which password row
 * is visible. All row and back clicks go through the one onClick switch on view id.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AuthenticationActivity;
import com.aldevik.activity.BaseActivity;

/**
 * 认证与设置支付密码
 * 
 */
public class PayPassWordSetActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton mImback;
	private LinearLayout mLLAuthentication;
	private LinearLayout mLLBankCardMamage;
	private LinearLayout mLLModifyPsd;
	private LinearLayout mLLSetPsd;
	private TextView mTvVerifyState;
	private TextView mTvaddState;
	private TextView mTvsetState;
	private TextView mTvtitle;
	private View mViewModyline;
	/**
	 * Cached result of the stored flag, recomputed in every onResume.
	 */
	private boolean isSetpsd;

	@Override
	protected void initContent() {
		mTvtitle.setText("财务设置");
		// These two labels are shown as stored and are refreshed only when initContent runs, not
		// on resume.
		mTvVerifyState.setText(sp.getString("psdVerifyState"));
		mTvaddState.setText(sp.getString("bankaddState"));
	}

	@Override
	protected void initViews() {
		mImback = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mLLAuthentication = (LinearLayout) findViewById(R.id.mLLPaypsdAuthentication);
		mLLSetPsd = (LinearLayout) findViewById(R.id.mLLPaypsdSet);
		mLLBankCardMamage = (LinearLayout) findViewById(R.id.mLLpaypsdBankCardMamage);
		mLLModifyPsd = (LinearLayout) findViewById(R.id.mLLpaypsdModify);
		mViewModyline = findViewById(R.id.mViewModyline);
		mTvVerifyState = (TextView) findViewById(R.id.mPaypsdVerifyState);
		mTvaddState = (TextView) findViewById(R.id.mPaypsdaddState);
		mTvsetState = (TextView) findViewById(R.id.mPaysetState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.mLLPaypsdAuthentication:
			startActivity(new Intent(context,
					AuthenticationActivity.class));
			break;
		// The set row opens PayPassWordForgetActivity, not PayPassWordTosetActivity.
		case R.id.mLLPaypsdSet:
			startActivity(new Intent(context,
					PayPassWordForgetActivity.class));
			break;
		case R.id.mLLpaypsdModify:
			startActivity(new Intent(context,
					PayPassWordModifyActivity.class));
			break;
		case R.id.mLLpaypsdBankCardMamage:
			startActivity(new Intent(context,
					PayPassWordBankManagectivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lauout_paypswsetting);
	}

	@Override
	public void onResume() {
		// The key is the stored name followed by "paypsd_isset", so for the name "u1" the flag is
		// read from "u1paypsd_isset". Only the value 1 counts as set; any other value shows the
		// set row.
		isSetpsd = sp.getInt(sp.getString("name")+"paypsd_isset" ) == 1 ? true
				: false;
		// The set row or the modify row is hidden, depending on the flag, and the divider is
		// hidden in both cases. The other row is shown again, so the rows follow the flag on
		// every resume.
		if(isSetpsd){
			mLLSetPsd.setVisibility(View.GONE);
			mLLModifyPsd.setVisibility(View.VISIBLE);
			mViewModyline.setVisibility(View.GONE);
			mTvsetState.setText("已设置");			
		}else {
			mTvsetState.setText("未设置");
			mLLSetPsd.setVisibility(View.VISIBLE);
			mLLModifyPsd.setVisibility(View.GONE);
			mViewModyline.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	protected void setListener() {
		mLLAuthentication.setOnClickListener(this);
		mImback.setOnClickListener(this);
		mLLSetPsd.setOnClickListener(this);
		mLLBankCardMamage.setOnClickListener(this);
		mLLModifyPsd.setOnClickListener(this);
		
	}

}
