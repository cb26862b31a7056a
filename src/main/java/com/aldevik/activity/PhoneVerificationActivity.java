/*
 * Collects a phone number and an SMS code, either to register or, when the "isBaseInfo" extra is
 * true, to change the stored phone number. In change mode, a picture captcha is loaded by device
 * id, and tapping get-code sends its text straight to the SMS request. In registration mode,
 * tapping get-code opens a CaptchaDialog whose cancel and confirm listeners receive this activity.
 * The next button sends the phone and code to one of two check URLs together with the saved token.
 * initContent uses views found in initViews, so initViews must run first.
 */
package com.aldevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.FormTextWatcher;
import com.aldevik.tool.SmsCodeHelper;
import com.aldevik.view.CaptchaDialog;
import com.aldevik.view.ClearEditText;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class PhoneVerificationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * When set, its smsReceiver is unregistered in onDestroy.
	 */
	SmsCodeHelper mGetyzm;
	ClearEditText mEtPhone;
	EditText mEtYzm;
	/**
	 * True selects change-phone mode: the picture captcha row, request type 3 and the
	 * MODIFY_PHONE_CHECK URL. False selects registration: type 1 and REGYZ_ZYM.
	 */
	boolean isBaseInfo;
	private EditText mEtYzmPicture;
	/**
	 * Device id, or null if reading it was refused. It is sent as "device", appended to the
	 * picture captcha URL and handed to CaptchaDialog.
	 */
	private String mImei;
	Button mBtnGetyzm;
	private Button mTvNextBtn;
	private TextView mTvTitle;
	private ImageButton mTvback ;
	
	private TextView mTvline;
	private ImageView mIvShowYzm;
	/**
	 * Stays true and is passed to every FormTextWatcher.
	 */
	private boolean isYzm=true;
	PhoneVerificationCountDownTimer timeCount;
	

	/**
	 * The registration path asks for a non-empty phone before opening the captcha dialog only
	 * while this is 0.
	 */
	long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initContent() {
	
		// A missing extra defaults to false, which means registration mode.
		isBaseInfo = getIntent().getBooleanExtra("isBaseInfo", false);
		if (isBaseInfo) {
			mTvTitle.setText("修改电话");
			mTvNextBtn.setText("验证");
			findViewById(R.id.divider_img).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_yzmpicture).setVisibility(View.VISIBLE);
			// Prefills the phone field with the number stored in preferences.
			mEtPhone.setText(sp.getString("phone"));
			mEtPhone.setEnabled(true);
			mEtPhone.setFocusable(true);
			mEtPhone.setFocusableInTouchMode(true);
			mEtPhone.setClearIconVisible(true);
			mBtnGetyzm.setBackgroundResource(R.drawable.popup_btn);
		} else {
			mTvTitle.setText("注册");
			findViewById(R.id.tv_line).setVisibility(View.GONE);
			findViewById(R.id.rl_yzmpicture).setVisibility(View.GONE);
			mBtnGetyzm.setBackgroundResource(R.drawable.top_btn_bg_select);
		}
		// The phone and SMS code watchers get identical arguments, with false in the seventh slot;
		// only the picture-code watcher below passes true.
		mEtPhone.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture, mEtYzm, mTvNextBtn, context, isYzm,
				 false, mBtnGetyzm));
		
		mEtYzm.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture, mEtYzm, mTvNextBtn, context, isYzm,
				false, mBtnGetyzm));

		// The picture captcha is watched and loaded only in change mode, since its row is hidden
		// for registration.
		if (isBaseInfo) {
			mEtYzmPicture.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture, mEtYzm, mTvNextBtn, context, isYzm,
					true,  mBtnGetyzm));
			getPicturnYzm();
		}
	}
	
	

	
	
	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvNextBtn = (Button) findViewById(R.id.top_but);
		mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
		mTvback= (ImageButton) findViewById(R.id.tv_back);
		mEtYzm = (EditText) findViewById(R.id.et_yzm);
		mBtnGetyzm = (Button) findViewById(R.id.btn_getyzm);
		mTvline=(TextView) findViewById(R.id.tv_line);
		mEtYzmPicture = (EditText) findViewById(R.id.et_yzm_picture);
		mIvShowYzm = (ImageView) findViewById(R.id.iv_show_yzm);
		
		// getDeviceId throws SecurityException without phone-state permission; catching it leaves
		// mImei null instead of crashing initViews.
		try {
			mImei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
		initData();
		
		
		
	}
	private void initData() {
		// 60000 ms total with 1000 ms ticks gives 60 ticks.
		timeCount= new PhoneVerificationCountDownTimer(this, 60000L, 1000L);

	}

	@Override
	protected void setListener() {
		mTvNextBtn.setOnClickListener(this);
		mTvback.setOnClickListener(this);
		mBtnGetyzm.setOnClickListener(this);
		mIvShowYzm.setOnClickListener(this);
		findViewById(R.id.tv_text).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getyzm:
			// Change mode checks the phone, then the picture code, and requests the SMS with no
			// dialog. The break inside this block keeps control away from the captcha dialog
			// below.
			if (isBaseInfo) {
				if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
					Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(mEtYzmPicture.getText().toString()
						.trim())) {
					Toast.makeText(context, "请填写图片验证码", Toast.LENGTH_SHORT).show();
				} else {
					getPhoneYzmNet(null, mEtYzmPicture.getText().toString()
							.trim());
				}
				break;
			}
			if (time == 0 && TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
				Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog gets the device id, and the confirm listener gets both this activity and
			// the dialog.
			final CaptchaDialog dialog = new CaptchaDialog(context, mImei);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setLeftBtn(0, "取消", new PhoneVerificationDismissListener(this, dialog));
			dialog.setRightBtn(0, "确定", new PhoneVerificationConfirmClickListener(this, dialog));
			break;
		case R.id.top_but:
			// A tap with either field empty is ignored silently; getYzmNet repeats its own checks
			// with messages.
			if (TextUtils.isEmpty(mEtPhone.getText().toString().trim()) || TextUtils.isEmpty(mEtYzm.getText().toString().trim())) {
				break;
			}
			getYzmNet();
			break;
		case R.id.tv_back:
			finish();
			break;
		// Tapping the captcha image or its text reloads a new picture.
		case R.id.iv_show_yzm:
		case R.id.tv_text:
			getPicturnYzm();
			break;
		}
		
	}

	
	/**
	 * Returns true only when the phone text is non-empty and its trimmed length is 11; otherwise
	 * it shows a message and focuses the field. A value of three spaces passes the untrimmed empty
	 * check but fails on trimmed length 0.
	 */
	private boolean CheckInfo() {
		if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
			Toast.makeText(context, "手机号未填写", Toast.LENGTH_SHORT).show();
			mEtPhone.requestFocus();
		} else if (mEtPhone.getText().toString().trim().length() != 11) {
			Toast.makeText(context, R.string.tip_add_phone, Toast.LENGTH_SHORT)
					.show();
			mEtPhone.requestFocus();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取验证码
	 * 
	 * @param dialog
	 * @param yzm
	 */
	final void getPhoneYzmNet(final Dialog dialog, String yzm) {
		// The callback receives the dialog, which is null on the change-mode path.
		if (CheckInfo()) {
			RequestParams params = new RequestParams();
			params.setUrl(ApiUrls.GET_YZM_FOR_REG)
					.setRequestMode(RequestMode.GET)
					.addParams("mobile", mEtPhone.getText().toString())
					.addParams("device", mImei).addParams("yzm", yzm)
					.addParams("type", isBaseInfo ? 3 : 1).setTimeout(60000);
			mHttpManager.asyncRequest(
					PhoneVerificationActivity.class,
					new RequestAsyncTask(context, params,
							new PhoneVerificationSendCodeCallback(this, dialog), mLoadingDialog));
		}
	}

	/**
	 * Builds the captcha URL from "?device=" plus mImei; by string concatenation a null id becomes
	 * the text "null".
	 */
	private void getPicturnYzm() {
		ImageLoaderDownloader.getInstance(context).displayImage(
				ApiUrls.GET_PICTURE_YZM + "?device="
						+ mImei,
				mIvShowYzm,
				BaseApplication.getInstance().mImageZymOptions);
	}

	/**
	 * 校验验证码
	 */
	private void getYzmNet() {
		if (CheckInfo()) {
			if (TextUtils.isEmpty(mEtYzm.getText())) {
				Toast.makeText(context,
						R.string.tip_add_yzm, Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				// The URL is picked by mode, and every check carries the token saved in
				// preferences.
				params.setUrl(isBaseInfo ? ApiUrls.MODIFY_PHONE_CHECK: ApiUrls.REGYZ_ZYM).setRequestMode(RequestMode.GET)
						.addParams("mobile", mEtPhone.getText().toString())
						.addParams("code", mEtYzm.getText().toString())
						.addParams("token", sp.getString("token"))
						.setTimeout(60000);
				mHttpManager.asyncRequest(
						PhoneVerificationActivity.class,
						new RequestAsyncTask(context, params,
								new PhoneVerificationVerifyCallback(this), mLoadingDialog));
			}
		}
	}

	@Override
	protected void onDestroy() {

		// Unregisters only when the helper exists, because unregistering a receiver that was never
		// registered throws.
		if (mGetyzm != null) {
			unregisterReceiver(mGetyzm.smsReceiver);
		
		}
		super.onDestroy();
	}

}
