/*
 * Sets or recovers the withdrawal password after SMS verification of the stored phone number. The
 * mode comes from the integer preference keyed by the user's name plus paypsd_isset. A value of 1
 * recovers the password through getPayPsd; any other value sets it through BankCardApi.setpayPsd,
 * and initContent adjusts the title and button text to match. The get-code button opens a
 * MobileCodeDialog with the device id. getYzm then creates the SmsCodeHelper, starts the countdown
 * and closes the dialog. checkNull gates the submit.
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
import com.aldevik.activity.PhoneVerificationActivity;
import com.aldevik.view.DeleteEditText;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

/**
 * 忘记支付密码
 */
public class PayPassWordForgetActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton mImback;
	private TextView mTvtitle;
	private TextView mTVPhone;
	/**
	 * Created in initContent with 60000 ms total and 1000 ms ticks; getYzm starts it, so it must
	 * exist before any code request completes.
	 */
	private ForgetPayPsdCountDownTimer timeCount;
	/**
	 * Device id, or null when reading it throws SecurityException; handed to MobileCodeDialog.
	 */
	private String mImei;

	long time;

	private com.aldevik.tool.SmsCodeHelper mGetyzm;
	EditText mEtyzm;
	DeleteEditText mEtPaypsd, mEtPaypsdAgain;
	/**
	 * 获取验证码
	 */
	Button mBtnGetyzm;
	/**
	 * 设置支付密码
	 */
	Button mBtnGetPsd;
	/**
	 * Null until the get-code button is first tapped; a new dialog is created on every tap.
	 */
	com.aldevik.dialog.MobileCodeDialog dialog = null;
	private TextView mTvmessage;
	private TextView mTvphonetitle;
	private TextView mTvtakepsd;
	private TextView mTvsurepsd;

	

	private void getPayPsd() {
		RequestParams params = new RequestParams();
		// POSTs the code and new password with the session token; the request is tagged with
		// PhoneVerificationActivity.class and shows the inherited mLoadingDialog.
		params.setUrl(com.aldevik.tool.ApiUrls.FORGET_PAYPSD_GETBACK)
				.addParams("token", sp.getString("token"))
				.setRequestMode(RequestMode.POST)
				.addParams("code", mEtyzm.getText().toString())
				.addParams("passwd", mEtPaypsd.getText().toString())
				.setTimeout(60 * 1000);
		mHttpManager.asyncRequest(PhoneVerificationActivity.class,
				new RequestAsyncTask(context, params, new ForgetPayPsdCallBack(this), mLoadingDialog));
	}

	/**
	 * 获取验证码
	 */
	public void getYzm() {
		mGetyzm = new com.aldevik.tool.SmsCodeHelper(context, null, mHttpManager,
				mEtyzm);// 获取验证码
		// The countdown starts only while the get-code button is clickable. getYzm is reached from
		// GetYzmCallBack once the code is sent, so dialog is non-null when it is dismissed here.
		if (mBtnGetyzm.isClickable()) {
			timeCount.start();
		}
		dialog.dismiss();// 关闭dialog提示框
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypsd_forget);
		try {
			// getDeviceId throws SecurityException when the phone-state permission is missing;
			// catching it leaves mImei null instead of ending onCreate with an exception.
			mImei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
					.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
	}

	@Override
	protected void initViews() {
		mImback = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mTVPhone = (TextView) findViewById(R.id.tv_phone_pass_change);
		mEtyzm = (EditText) findViewById(R.id.yzm);
		mBtnGetyzm = (Button) findViewById(R.id.btn_getyzm);
		mEtPaypsd = (DeleteEditText) findViewById(R.id.pass_change_input_pass);
		mEtPaypsdAgain = (DeleteEditText) findViewById(R.id.pass_change_surepass);
		mBtnGetPsd = (Button) findViewById(R.id.btn_get_paypsd);
		mTvphonetitle = (TextView) findViewById(R.id.tv_change_phone);
		mTvmessage = (TextView) findViewById(R.id.tv_message);
		mTvtakepsd = (TextView) findViewById(R.id.tv_inputpass_paychange);
		mTvsurepsd = (TextView) findViewById(R.id.tv_surepass_change);

	}

	@Override
	protected void initContent() {
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		// The measured width is stored in the inherited mScreenWidth and passed with 60 to
		// ScreenSizeUtil for each of the four labels.
		mScreenWidth = dm.widthPixels;

		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvphonetitle);
		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvmessage);
		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvtakepsd);
		com.aldevik.tool.ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvsurepsd);

		// Must agree with the same preference check in onClick, which picks the request to send.
		if (sp
				.getInt(sp.getString("name") +"paypsd_isset")==1)
			mTvtitle.setText("找回提现密码");
		else {
			mTvtitle.setText("设置提现密码");
			mBtnGetPsd.setText("设置");
		}

		mTVPhone.setText(sp.getString("phone"));
		timeCount = new ForgetPayPsdCountDownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		mBtnGetPsd.setOnClickListener(this);
		mBtnGetyzm.setOnClickListener(this);
		// Each field gets its own ForgetPayPsdTextWatcher instance, all tied to this activity.
		mEtyzm.addTextChangedListener(new ForgetPayPsdTextWatcher(this));
		mEtPaypsd.addTextChangedListener(new ForgetPayPsdTextWatcher(this));
		mEtPaypsdAgain.addTextChangedListener(new ForgetPayPsdTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_getyzm:
			// No dialog opens without a phone number to send the code to.
			if (TextUtils.isEmpty(mTVPhone.getText().toString())) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			dialog = new com.aldevik.dialog.MobileCodeDialog(context, mImei);
			// Touching outside the dialog does not close it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setLeftBtn(0, "取消", new PayPassWordForgetDismissListener(this));
			dialog.setRightBtn(0, "确定", new ForgetPayPsdYzmClickListener(this));

			break;
		case R.id.btn_get_paypsd:			
			if (checkNull()) {
				// A value of 1 means a password already exists, so the recover request is sent;
				// any other value sends setpayPsd.
				if(sp
						.getInt(sp.getString("name") +"paypsd_isset")==1){
				getPayPsd();
				}else{
					new BankCardApi().setpayPsd(context, mEtyzm.getText().toString(),mEtPaypsd.getText().toString(), new PayPassWordForgetClickListener(this));
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Checks in order and stops at the first failure with a toast: phone, code, password,
	 * confirmation, equality, length, then AppUtils.psdStyle. For example, "12345" typed twice
	 * passes the equality check but fails the length check, since five is under six.
	 */
	private boolean checkNull() {
		if (TextUtils.isEmpty(mTVPhone.getText().toString())) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return false;

		} else {
			if (TextUtils.isEmpty(mEtyzm.getText().toString())) {
				Toast.makeText(context,
						"验证码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				if (TextUtils.isEmpty(mEtPaypsd.getText().toString())) {
					Toast.makeText(context,
							"提现密码不能为空", Toast.LENGTH_SHORT).show();
					return false;

				} else {
					if (TextUtils.isEmpty(mEtPaypsdAgain.getText().toString())) {
						Toast.makeText(context,
								"确认提现密码不能为空", Toast.LENGTH_SHORT).show();
						return false;
					} else {
						if (!mEtPaypsd.getText().toString()
								.equals(mEtPaypsdAgain.getText().toString())) {
							Toast.makeText(context,
									"两次提现密码不一致", Toast.LENGTH_SHORT)
									.show();
							return false;

						} else {
							if (mEtPaypsd.getText().toString().length() < 6) {
								Toast.makeText(context,
										"提现密码要六位数以上哦", Toast.LENGTH_SHORT)
										.show();
								return false;

							} else {
								if (!com.aldevik.tool.AppUtils
										.psdStyle(mEtPaypsd
												.getText().toString())) {
									Toast.makeText(context,
											"提现密码格式不符合", Toast.LENGTH_SHORT)
											.show();
									return false;

								}
							}
						}
					}
				}
			}
		}
		return true;
	}
}
