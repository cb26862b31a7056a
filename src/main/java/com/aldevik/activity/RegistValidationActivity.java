/*
 * Collects a phone number and an SMS code in one of two modes chosen by the boolean extra isFlag:
 * registration when it is false, or checking a known number passed in as phone when it is true.
 * initContent sets up the screen for the mode, reads the device ID and loads the picture-code
 * image. onClick then sends the code button and the next button to different request methods for
 * each mode. A picture code gates every SMS request: it comes from a popup dialog in registration
 * mode and from the inline field otherwise. A successful check moves on to RegistActivity, or to
 * MeUpdataMobileActivity, whose result is passed back to this activity's caller.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import com.aldevik.dialog.MobileCodeDialog;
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

public class RegistValidationActivity extends BindActivity implements
		View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mImBack;
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	/**
	 * Device ID sent with the picture-code image and with each SMS request; it stays null when
	 * reading it throws SecurityException.
	 */
	private String mImei;

	@Bind(id = R.id.validation_get_yzm_iv)
	@OnClick
	private ImageView mIvShowPic;

	@Bind(id = R.id.validation_phone_num)
	private DeleteEditText mEtMobile;

	@Bind(id = R.id.validation_et_yzm)
	private EditText mEtCode;

	@Bind(id = R.id.validation_btn_get_yzm)
	@OnClick
	private Button mBtnCode;

	@Bind(id = R.id.validation_btn_next)
	@OnClick
	private Button mBtnNext;

	private GetYznAndSet mGetYznAndSet;
	private TimeCount mTimeCount;
	@Bind(id = R.id.rvalidation_yzm_tv)
	@OnClick
	private TextView mTvPicTitle;
	@Bind(id = R.id.validation_yzm_picture)
	private EditText mEtPicCode;
	@Bind(id = R.id.validation_register)
	private RelativeLayout mRlPicCode;
	@Bind(id = R.id.validation_activity_line)
	private TextView mTvline;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_registvalidation;
	}

	/**
	 * Mode switch read once from the isFlag extra in initContent; every later branch in onClick
	 * tests it.
	 */
	private boolean flag;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void initContent() {

		flag = getIntent().getBooleanExtra("isFlag", false);
		// Known-number mode shows the inline picture-code row and locks the number field to the
		// passed-in phone, so requests use that number only.
		if (flag) {
			mTvTitle.setText("验证手机号");
			mRlPicCode.setVisibility(View.VISIBLE);
			mEtMobile.setText(getIntent().getStringExtra("phone"));
			mEtMobile.setFocusable(false);
			mEtMobile.setEnabled(false);
			mTvline.setVisibility(View.VISIBLE);

		} else {
			mTvTitle.setText("注册");
			mRlPicCode.setVisibility(View.GONE);
			mTvline.setVisibility(View.GONE);

		}
		mLoadingDialog = new LoadingDialog(mContext);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId throws SecurityException without the phone-state permission; the catch
		// leaves mImei null instead of ending setup, so the image load and countdown setup below
		// still run.
		try {
			mImei = tm.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
		// Shared by both SMS paths; getCodeDialog reads its time field, and start is only called
		// after a request reports state 1.
		mTimeCount = new TimeCount(60000, 1000, mBtnCode);
		// Loads the first picture code for this device; a click on the image or its caption
		// reloads it through onClick.
		ImageManager.getInstance(mContext).showMoblieCode(mIvShowPic, mImei);
	}

	@Override
	protected void setListener() {
		mBtnCode.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mImBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.validation_get_yzm_iv:
		case R.id.rvalidation_yzm_tv:
			ImageManager.getInstance(mContext).showMoblieCode(mIvShowPic, mImei);
			break;
		case R.id.validation_btn_get_yzm:// 获取手机验证码
			// Known-number mode sends the inline picture code with type 3 and no dialog;
			// registration mode asks for the picture code in a popup first.
			if (flag) {
				getMobileCodeTwo(mEtPicCode.getText().toString(), "3");
			} else {
				getCodeDialog();
			}
			break;
		case R.id.validation_btn_next:
			if (flag) {
				getOldMobileTest();
			} else {
				// Registration proceeds only when both the number and the code are non-blank after
				// trimming; otherwise the tap does nothing and shows no message. Known-number mode
				// sends without this check.
				if (!(TextUtils.isEmpty(mEtMobile.getText().toString().trim()) || TextUtils
						.isEmpty(mEtCode.getText().toString().trim()))) {
					RegistMobile();
				}
			}

			break;
		}
	}

	/***
	 * 弹出获取验证码窗口
	 */
	private void getCodeDialog() {
		// The popup is refused only when the countdown's time is 0 and the number is blank. With a
		// running countdown, or with any number typed, it opens, and CheckInfo in getMobileCode
		// does the length check.
		if (!(mTimeCount.time != 0 || !TextUtils.isEmpty(mEtMobile.getText()
				.toString().trim()))) {
			Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		final MobileCodeDialog mCodeDialog = new MobileCodeDialog(mContext, mImei);
		mCodeDialog.setCanceledOnTouchOutside(false);
		mCodeDialog.show();
		mCodeDialog.setLeftBtn(0, "取消", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCodeDialog.dismiss();
			}
		});
		mCodeDialog.setRightBtn(0, "确定",
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// setEtContent returns the text typed in the dialog; an empty code keeps
						// the dialog open and shows a prompt.
						String PicCode = mCodeDialog.setEtContent().trim();
						if (TextUtils.isEmpty(PicCode)) {
							Toast.makeText(mContext, "请输入图片验证码",
									Toast.LENGTH_LONG).show();
						} else {
							getMobileCode(mCodeDialog, PicCode, "1");
						}
					}
				});
	}

	/**
	 * Accepts the number only when it has exactly 11 characters after trimming; "138 1234 5678"
	 * stays 13 characters after trim and fails. On failure it toasts and moves focus back to the
	 * number field.
	 */
	private boolean CheckInfo() {
		if (!TextUtils.isEmpty(mEtMobile.getText().toString())) {
			if (mEtMobile.getText().toString().trim().length() == 11) {
				return true;
			} else {
				Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT)
						.show();
				mEtMobile.requestFocus();
				return false;
			}
		} else {
			Toast.makeText(mContext, "手机号未填写", Toast.LENGTH_SHORT).show();
			mEtMobile.requestFocus();
			return false;
		}
	}

	/***
	 * 获取弹窗验证码
	 */
	private void getMobileCode(final Dialog dialog, String code, String outType) {
		if (CheckInfo()) {
			RequestManager.getInstance(mContext).sendPicCode(
					mEtMobile.getText().toString(), mImei, code, outType,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject result) {
							switch (result.optInt("state")) {
							case 1:
								// Built with a null first argument and the code field, and kept
								// only in mGetYznAndSet; each success replaces the previous
								// instance.
								mGetYznAndSet = new GetYznAndSet(mContext,
										null, mEtCode);
								if (mBtnCode.isClickable()) {
									mTimeCount.start();
								}
								dialog.dismiss();
								break;

							default:
								Toast.makeText(mContext,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
								break;
							}
						}

						@Override
						public void onReLogin() {
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onError(String error) {
							Toast.makeText(mContext, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/***
	 * 获取手机验证码
	 */
	private void getMobileCodeTwo(String code, String outType) {
		if (CheckInfo()) {
			RequestManager.getInstance(mContext).sendPicCode(
					mEtMobile.getText().toString(), mImei, code, outType,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject result) {
							switch (result.optInt("state")) {
							case 1:

								mGetYznAndSet = new GetYznAndSet(mContext,
										null, mEtCode);
								if (mBtnCode.isClickable()) {
									mTimeCount.start();
								}
								break;

							default:
								Toast.makeText(mContext,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
								break;
							}
						}

						@Override
						public void onReLogin() {
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onError(String error) {
							Toast.makeText(mContext, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * 注册验证
	 */
	private void RegistMobile() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).registCode(
				mEtMobile.getText().toString().trim(),
				mEtCode.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {

						Toast.makeText(mContext, result.optString("msg"),
								Toast.LENGTH_LONG).show();
						mLoadingDialog.dismiss();
						switch (result.optInt("state")) {
						case 1:

							startActivity(new Intent(mContext,
									RegistActivity.class).putExtra(
									"code",
									mEtCode.getText().toString().trim())
									.putExtra("mobile",
											mEtMobile.getText().toString()));
							finish();
							break;

						default:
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
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 原手机号验证
	 */
	private void getOldMobileTest() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).setOldMobileTest(
				mEtMobile.getText().toString().trim(),
				mEtCode.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();

					}

					@Override
					public void onResult(JSONObject result) {
						Toast.makeText(mContext, result.optString("msg"),
								Toast.LENGTH_LONG).show();
						switch (result.optInt("state")) {
						case 1:
							mLoadingDialog.dismiss();
							startActivityForResult(
									new Intent(mContext,
											MeUpdataMobileActivity.class)
											.putExtra("phone",
													mEtMobile
															.getText()
															.toString()
															.trim()), 4);

							break;

						default:
							mLoadingDialog.dismiss();
							break;
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that has data and request code 4 is passed on; the caller gets result code
		// 4 with outs copied over. A missing outs extra becomes the text "null" through the string
		// concatenation.
		if (null != data) {
			if (4 == requestCode) {
				setResult(4, new Intent().putExtra("outs", data.getStringExtra("outs") + ""));
				finish();
			}
		}
	}
}
