/*
 * Lets the user change the withdrawal password: tapping the code button opens a MobileCodeDialog
 * whose confirm listener leads to an SMS code request and a 60-second countdown, and the submit
 * button validates the two password fields before sending the code and new password through
 * BankCardApi. onCreate reads the device ID, initViews binds the widgets, initContent fills the
 * title and stored phone and builds the timer, and setListener wires the clicks and text watchers.
 * The dialog field is shared between onClick, which creates it, and getYzm, which dismisses it, so
 * getYzm only works after the dialog has been shown.
 */
package com.aldevik.finance;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.view.DeleteEditText;

/**
 * 修改提现密码界面
 * 
 */
public class PayPassWordModifyActivity extends BaseActivity implements
		View.OnClickListener {
	Button mBtnGetyzm;
	// 确认提交按钮
	Button mBtnSetPsd;
	DeleteEditText mEtPaypsd;
	DeleteEditText mEtPaypsdAgain;
	EditText mEtyzm;
	private ImageButton mImback;
	private String mImei;
	private TextView mTVPhone;
	private TextView mTvInfoYz;
	private TextView mTvPhoneName;
	private TextView mTvResetpsd;
	private TextView mTvSetpsd;
	private TextView mTvtitle;
	long time;
	private com.aldevik.tool.SmsCodeHelper mGetyzm;
	private ModifyPayPsdCountDownTimer timeCount;
	com.aldevik.dialog.MobileCodeDialog dialog = null;

	/**
	 * Runs the checks in order (empty password, empty confirmation, mismatch, fewer than 6
	 * characters, AppUtils.psdStyle) and toasts only the first failure. For example, "abc12" typed
	 * twice passes the first three checks and stops at the length check. Only the two password
	 * fields are checked, not the code field.
	 */
	private boolean checkNull() {
		boolean validate = false;

		if (TextUtils.isEmpty(mEtPaypsd.getText().toString())){
			Toast.makeText(context, "提现密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mEtPaypsdAgain.getText().toString())){
			Toast.makeText(context, "确认提现密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!mEtPaypsd.getText().toString().equals(mEtPaypsdAgain.getText().toString())){
			Toast.makeText(context, "两次提现密码不一致", Toast.LENGTH_SHORT).show();
		}else if(mEtPaypsd.getText().toString().length()<6){
			Toast.makeText(context, "提现密码要六位数以上哦", Toast.LENGTH_SHORT).show();
		}else if (!com.aldevik.tool.AppUtils.psdStyle(mEtPaypsd.getText().toString())) {
			Toast.makeText(context, "提现密码格式不符合", Toast.LENGTH_SHORT).show();
		} else 
			return true;
	
			// Reached only after one of the toasts, so a false result always comes with a message.
			return validate;
	}

	/**
	 * Builds a fresh SmsCodeHelper bound to the code field, starts the countdown only while the
	 * code button is still clickable, then closes the dialog. The dialog field is null until
	 * onClick has created it.
	 */
	public void getYzm() {
		mGetyzm =  new com.aldevik.tool.SmsCodeHelper(context, null,
				mHttpManager, mEtyzm);
		if (mBtnGetyzm.isClickable())
			timeCount.start();
		dialog.dismiss();
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("修改提现密码");
		mWindowManager = getWindowManager();
 		DisplayMetrics mdisplayMetrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(mdisplayMetrics);
		mScreenWidth = mdisplayMetrics.widthPixels;
		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60,
				mTvPhoneName);
		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60,
				mTvInfoYz);
		mTVPhone.setText(sp.getString("phone"));
		// A total of 60000 ms with a 1000 ms tick gives 60 ticks. initContent is the only place
		// that builds timeCount, so it must run before getYzm starts the timer.
		timeCount = new ModifyPayPsdCountDownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void initViews() {
		mTVPhone = (TextView) findViewById(R.id.mPayPsdPhone);
		mBtnGetyzm = (Button) findViewById(R.id.mPayPsdYzm);
		mEtyzm = (EditText) findViewById(R.id.mPayPsdEtZm);
		mImback = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mEtPaypsd = (DeleteEditText) findViewById(R.id.mPayPsdEtPsdFirst);
		mEtPaypsdAgain = (DeleteEditText) findViewById(R.id.mPayPsdEtPsdAgain);
		mBtnSetPsd = (Button) findViewById(R.id.mbtnSetPsd);
		mTvPhoneName = (TextView) findViewById(R.id.mPayPhoneName);
		mTvInfoYz = (TextView) findViewById(R.id.mPayInfoYz);// 验证码信息
		mTvSetpsd = (TextView) findViewById(R.id.mPayPsdInfoSet);// 设置支付密码
		mTvResetpsd = (TextView) findViewById(R.id.mPayPsdInfoAgainSet);// 再次设置支付密码
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.mPayPsdYzm:
			// The phone text comes from the stored "phone" value set in initContent, so an empty
			// stored value blocks the code dialog.
			if(TextUtils.isEmpty(mTVPhone.getText().toString())){
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// mImei is null here when reading the device ID failed in onCreate.
				dialog = new com.aldevik.dialog.MobileCodeDialog(context,mImei);
				dialog.setCanceledOnTouchOutside(false);// 点击对话框外部时不关闭对话框
				dialog.show();
				dialog.setLeftBtn(0, "取消",
						new ModifyPayPsdDismissListener(this));
				dialog.setRightBtn(0, "确定",
						new ModifyPayPsdYzmClickListener(this));
			}
			break;
		case R.id.mbtnSetPsd:
			// The request is sent only when checkNull passes. The code text is sent as typed, and
			// the result goes to ModifyPayPsdFinishListener.
			if(checkNull()){
				new BankCardApi().modifypayPsd(context,
						mEtyzm.getText().toString(),
						mEtPaypsd.getText().toString(),
						new ModifyPayPsdFinishListener(this));
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypassword_modify);
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			// getDeviceId throws SecurityException without the phone-state permission, and the
			// catch leaves mImei null instead of ending the screen.
			mImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		mBtnSetPsd.setOnClickListener(this);
		mBtnGetyzm.setOnClickListener(this);
		mEtPaypsd.addTextChangedListener(new ModifyPayPsdTextWatcher(this));
		mEtPaypsdAgain.addTextChangedListener(new ModifyPayPsdTextWatcher(this));
	}

}
