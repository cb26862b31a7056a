/*
 * Lets the user verify the phone number saved in preferences in two steps: first request an SMS
 * code using a picture captcha, then submit that SMS code. initViews binds the views and reads the
 * device id, initContent fills in the locked phone field, attaches the form watchers and loads the
 * captcha image, and setListener routes clicks to onClick. Each network call is built as
 * RequestParams and handed to mHttpManager, and the response goes to a callback object that holds
 * this activity. A result with request code 4 is passed back to the caller, and then the screen
 * closes.
 */
package com.aldevik.activity;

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
import com.aldevik.view.ClearEditText;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTvTitle;
	private Button mTvNextBtn;
	private ClearEditText mEtPhone;
	private ImageButton mTvback;
	long time;
	ModifyPhoneCountDownTimer timeCount;
	Button mBtnGetyzm;
	EditText mEtYzm;
	private boolean isBaseInfo;
	/**
	 * Passed to all three FormTextWatcher instances; nothing shown here changes it from true.
	 */
	private boolean isYzm=true;
	SmsCodeHelper mGetyzm;
	/**
	 * Device id from TelephonyManager, or null when the permission is refused; sent as "device"
	 * both in the captcha image URL and in the SMS-code request.
	 */
	private String mImei;
	private EditText mEtYzmPicture;
	private ImageView mIvShowYzm;
	
	
	
	/**
	 * 检查输入的手机号
	 * 
	 * @return boolean
	 * 
	 */
	private boolean CheckInfo() {
		// Only the length of the trimmed text is checked: empty text, or anything other than 11
		// characters, shows a toast, refocuses the field and returns false. Blank input like "   "
		// passes the isEmpty test, trims to length 0 and gets the length error.
		boolean flag = false;
		if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
			Toast.makeText(context, "手机号未填写", Toast.LENGTH_SHORT).show();
			mEtPhone.requestFocus();
		} else {
			String ss = mEtPhone.getText().toString().trim();
			if (ss.length() != 11) {
				Toast.makeText(context, R.string.string_phone_input_error,Toast.LENGTH_SHORT).show(); 
				mEtPhone.requestFocus();
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 发送验证码消息
	 */
	private void getPhoneYzmNet(String yzm) {
		// Sends the phone number untrimmed, together with the device id, the picture code and type
		// 3, as a GET with a 60 s timeout; ModifyPhoneSendCodeCallback handles the reply.
		if (CheckInfo()) {
			// 1.接口入参，url和请求方法
			RequestParams rp = new RequestParams();
			rp.setUrl(ApiUrls.GET_YZM_FOR_REG)
					.setRequestMode(RequestMode.GET)
					.addParams("mobile",
							mEtPhone.getText().toString())
					.addParams("device",mImei)
					.addParams("yzm", yzm)
					.addParams("type",3).setTimeout(60000);

			// 2.发给后台异步请求数据
			mHttpManager.asyncRequest(
					ModifyPhoneActivity.class,
					new RequestAsyncTask(context, rp,
							new ModifyPhoneSendCodeCallback(this), mLoadingDialog));
		}
	}
	
	private void getPicturnYzm() {
		
		// When mImei is null, Java string concatenation puts the text "null" into the query,
		// giving "?device=null".
		ImageLoaderDownloader.getInstance(context).displayImage(
				ApiUrls.GET_PICTURE_YZM + "?device=" + mImei,
				mIvShowYzm, BaseApplication.getInstance().mImageZymOptions);
		
	}

	private void getYzmNet() {
		// Verifies the typed SMS code against the number, with the saved login token;
		// ModifyPhoneVerifyCallback handles the reply.
		if (CheckInfo()) {
			// 1.信息入参，url和请求方法
			RequestParams rp = new RequestParams();
			rp.setUrl(ApiUrls.YANZHENGOLDPHONE)
					.setRequestMode(RequestMode.GET)
					.addParams("mobile", mEtPhone.getText().toString())
					.addParams("code", mEtYzm.getText().toString())
					.addParams("token", sp.getString("token"))
					.setTimeout(60000);

			// 2.发给后台异步请求数据
			mHttpManager.asyncRequest(ModifyPhoneActivity.class, new RequestAsyncTask(
					context, rp, new ModifyPhoneVerifyCallback(this),
					mLoadingDialog));
		}
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("验证电话");
		mTvNextBtn.setText("验证");
		mEtPhone.setText(sp.getString("phone"));
		
		// The number comes from preferences and is locked, so the user verifies the stored phone
		// instead of typing a new one.
		mEtPhone.setEnabled(false);
		mEtPhone.setFocusable(false);
		mEtPhone.setFocusableInTouchMode(false);
		mEtPhone.setClearIconVisible(false);
		mBtnGetyzm.setBackgroundResource(R.drawable.btn_get_yzm_press);
		mEtPhone.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture,mEtYzm, mTvNextBtn, context, isYzm,false,mBtnGetyzm));
		mEtYzm.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture,mEtYzm, mTvNextBtn, context,isYzm,false,mBtnGetyzm));
		// The three watchers share the same fields; only the one on the picture-code field gets
		// true as its seventh argument.
		mEtYzmPicture.addTextChangedListener(new FormTextWatcher(mEtPhone, mEtYzmPicture,mEtYzm, mTvNextBtn, context,isYzm,true,mBtnGetyzm));
		getPicturnYzm();
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView)findViewById(R.id.top_bar_title); 
		mTvNextBtn = (Button)findViewById(R.id.next_btn); 
		mEtPhone = (ClearEditText)findViewById(R.id.et_userphone);
		mTvback = (ImageButton)findViewById(R.id.top_bar_back);
		mEtYzm = (EditText)findViewById(R.id.et_user_yzm);
		mBtnGetyzm = (Button)findViewById(R.id.btn_get_yzm);
		mEtYzmPicture = (EditText)findViewById(R.id.et_yzm_picture);
		mIvShowYzm =(ImageView)findViewById(R.id.iv_show_yzm);
		
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    // getDeviceId throws SecurityException without the phone-state permission; catching it
	    // keeps the screen working with a null device id.
	    try {
	        mImei = telephonyManager.getDeviceId();
	    } catch (SecurityException e) {
	        mImei = null;
	    }
		initData();
	}
	
	private void initData(){
		// Countdown of 60 * 1000 = 60000 ms in 1000 ms ticks, so 60 ticks.
		timeCount = new ModifyPhoneCountDownTimer(this,60*1000,1*1000);
	}

	@Override
	protected void setListener() {
		mTvNextBtn.setOnClickListener(this);
		mTvback.setOnClickListener(this);
		mBtnGetyzm.setOnClickListener(this);
		mIvShowYzm.setOnClickListener(this);
		findViewById(R.id.iv_get_yzm).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_modifyphone_next);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// A result with request code 4 is forwarded with result code 4. Appending "" turns a
			// missing "outs" extra into the string "null".
			if (4 == requestCode) {
				setResult(4,
						new Intent().putExtra("outs", data
								.getStringExtra("outs") + ""));
				finish();
			}
		}
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.next_btn:
			// Silently ignores empty fields; getYzmNet then runs CheckInfo again for the
			// 11-character rule.
			if(!TextUtils.isEmpty(mEtPhone.getText().toString().trim())&&!TextUtils.isEmpty(mEtYzm.getText().toString().trim())){
				getYzmNet();
			}
			
			break;
		case R.id.iv_get_yzm:
		// Tapping either the refresh control or the image reloads the captcha.
		case R.id.iv_show_yzm:
			getPicturnYzm();
			break;
		case R.id.btn_get_yzm:
			// Checks run in order (phone, then picture code), so only the first missing field is
			// reported.
			if(TextUtils.isEmpty(mEtPhone.getText().toString().trim())){
				Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(mEtYzmPicture.getText().toString().trim())){
				Toast.makeText(context, "请填写图片验证码", Toast.LENGTH_SHORT).show();
			}else{
				getPhoneYzmNet(mEtYzmPicture.getText().toString().trim());
			}
			break;
		
		}	
	}


	

}
