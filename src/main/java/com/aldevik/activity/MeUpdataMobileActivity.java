/*
 * Lets the user change the account's phone number by proving ownership with a picture code and
 * then an SMS code. initContent pre-fills the current number, reads the device id and loads the
 * first picture code. The get-code button sends the picture code; on success it starts a 60-second
 * countdown and creates a GetYznAndSet bound to the SMS-code field. The confirm button submits
 * number, device id and SMS code. On success it returns the trimmed number to the caller and
 * closes. onDestroy unregisters the SMS receiver only if a code request ever succeeded.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYznAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.TimeCount;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class MeUpdataMobileActivity extends BindActivity implements View.OnClickListener {
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.validation_phone_num)
	private DeleteEditText mEtPhone;
	@Bind(id = R.id.validation_yzm_picture)
	private EditText mEtPicCode;
	@Bind(id = R.id.validation_get_yzm_iv)
	@OnClick
	private ImageView mIvCode;
	@Bind(id = R.id.rvalidation_yzm_tv)
	@OnClick
	private TextView mTvRemind;
	@Bind(id = R.id.validation_btn_get_yzm)
	@OnClick
	private Button mBtnGetCode;
	@Bind(id = R.id.validation_et_yzm)
	private EditText mEtInfoCode;
	@Bind(id = R.id.validation_btn_next)
	@OnClick
	private Button mBtnSure;
	@Bind(id = R.id.validation_register)
	private RelativeLayout mRlCode;
	@Bind(id = R.id.validation_activity_line)
	private TextView mTvLine;

	/**
	 * Device id sent with the picture-code image, the SMS-code request and the final update; it
	 * stays null when reading it throws SecurityException, and null is then passed on as is.
	 */
	private String mImei;
	private LoadingDialog mLoadingDialog;
	private TimeCount mTimeCount;
	/**
	 * Replaced on each successful SMS-code request and null until the first one, which is why
	 * onDestroy checks it before unregistering its smsReceiver.
	 */
	private GetYznAndSet mGetYznAndSet;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_registvalidation;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("修改手机号");
		mLoadingDialog = new LoadingDialog(mContext);
		// Pre-fills the number from the caller's "phone" extra; without that extra the field is
		// set from a null string.
		mEtPhone.setText(getIntent().getStringExtra("phone"));
		// The picture-code row and its divider start visible on this screen.
		mRlCode.setVisibility(View.VISIBLE);
		mTvLine.setVisibility(View.VISIBLE);
		TelephonyManager telecomManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			mImei = telecomManager.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
		// Countdown of 60000 ms ticking every 1000 ms, so 60 ticks, tied to the get-code button.
		mTimeCount = new TimeCount(60000, 1000, mBtnGetCode);
		// The picture code is requested for this device id, the same id later sent with the typed
		// code.
		ImageManager.getInstance(mContext).showMoblieCode(mIvCode, mImei);
	}

	@Override
	protected void setListener() {
		mTvTitle.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mIvCode.setOnClickListener(this);
		mTvRemind.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.validation_get_yzm_iv:
		case R.id.rvalidation_yzm_tv:
			// Both the image and the hint text load a new picture code for the same device id.
			ImageManager.getInstance(mContext).showMoblieCode(mIvCode, mImei);
			break;
		case R.id.validation_btn_get_yzm:
			// Type "3" is the same string sendMobileNet passes with the final update.
			getMobileCodeTwo(mEtPicCode.getText().toString().trim(),
					"3");
			break;
		case R.id.validation_btn_next:
			sendMobileNet();
			break;
		default:
			break;
		}
	}

	/**
	 * 二:获取验证码
	 */
	private void getMobileCodeTwo(String code, String type) {
		// The phone text is sent without trimming here; the reply's state field picks between
		// starting the countdown and showing the server's msg.
		RequestManager.getInstance(mContext).sendPicCode(
				mEtPhone.getText().toString(), mImei, code, type,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject arg0) {
						switch (arg0.optInt("state")) {
						case 1:// 获取验证码按钮倒计时
							// GetYznAndSet receives mEtInfoCode; its smsReceiver is what onDestroy
							// unregisters.
							mGetYznAndSet = new GetYznAndSet(mContext, null,
									mEtInfoCode);
							// If the button is already unclickable, a success leaves the countdown
							// as it is instead of starting it again.
							if (mBtnGetCode.isClickable()) {
								mTimeCount.start();
							}
							break;
						default:
							// Any state other than 1, including a missing one (optInt gives 0),
							// shows the server's msg.
							Toast.makeText(mContext, arg0.optString("msg"),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String arg0) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 修改手机号网络请求
	 * 
	 */
	private void sendMobileNet() {
		// Each callback path below dismisses this dialog, so it never stays up after a reply.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).setUpdataMobile(
				mEtPhone.getText().toString().trim(), mImei,
				mEtInfoCode.getText().toString().trim(), "3",
				new RequestCallBack<JSONObject>() {

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String arg0) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onResult(JSONObject result) {
						// The msg is shown for every state, success included, before the state is
						// checked.
						Toast.makeText(mContext, result.optString("msg"),
								Toast.LENGTH_SHORT).show();
						switch (result.optInt("state")) {
						case 1:
							mLoadingDialog.dismiss();
							// Result code 4 with extra "outs" hands the trimmed new number back;
							// appending "" does not change it.
							MeUpdataMobileActivity.this.setResult(4, new Intent().putExtra("outs", mEtPhone.getText().toString().trim()+""));
							finish();
							break;

						default:
							mLoadingDialog.dismiss();
							break;
						}

					}
				});
	}
	@Override
	protected void onDestroy() {
		if(mGetYznAndSet!=null){
			unregisterReceiver(mGetYznAndSet.smsReceiver);
		}
		super.onDestroy();
	}
}
