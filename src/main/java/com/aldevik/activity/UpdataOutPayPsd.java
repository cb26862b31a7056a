/*
 * Sets or changes the withdrawal password after SMS verification, with the "flag" extra choosing
 * the mode: 3 changes the password and 2 sets it. The code button opens an image-code dialog. A
 * non-empty image code then requests an SMS code through getMobileCode, which on state 1 starts
 * mTimeCount and closes the dialog. The submit button checks that both password fields match and
 * calls sendUpdataPsd with the flag, which shows a loading dialog while the password request runs.
 * The phone number on screen comes from DataManager and is not typed by the user.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.MobileCodeDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYznAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.TimeCount;
import com.aldevik.tool.ScreenSizeUtil;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.TextWatcherView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * 设置或修改提现密码
 */
public class UpdataOutPayPsd extends BindActivity implements View.OnClickListener {

	/** 返回键 */
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;

	@Bind(id = R.id.updata_out_pay_psd_tv_phone_num)
	private TextView mTvPhone;

	@Bind(id = R.id.updata_out_pay_psd_et_code)
	private EditText mEtCode;

	@Bind(id = R.id.updata_out_pay_psd_et_psd)
	private DeleteEditText mEtOutPayPsd;

	@Bind(id = R.id.updata_out_pay_psd_et_sure_psd)
	private DeleteEditText mEtSurePsd;

	@Bind(id = R.id.updata_out_pay_psd_btn_Code)
	@OnClick
	private Button mBtnCode;

	@Bind(id = R.id.updata_out_pay_psd_btn_get_psd)
	@OnClick
	private Button mBtnFindPsd;

	@Bind(id=R.id.updata_out_pay_psd_tv_phone)
	private TextView mTvPhoneTitle;

	@Bind(id=R.id.updata_out_pay_psd_tv_info_title)
	private TextView mTvInfoTitle;

	@Bind(id=R.id.updata_out_pay_psd_tv_take_psd)
	private TextView mTvOutPayPsdTitle;

	@Bind(id=R.id.updata_out_pay_psd_tv_surepsd)
	private TextView mTvSurePsdTitle;

	/**
	 * Built with 60000 ms, 1000 ms and the code button. Its time field is checked before the
	 * dialog opens, and it is started after an SMS code has been sent.
	 */
	private TimeCount mTimeCount;

	/**
	 * Device id sent with both the image-code dialog and the SMS-code request; it is null when
	 * reading it throws SecurityException.
	 */
	private String mImei;
	private int flag; // 如果是2表示设置提现密码，3表示修改提现；默认是-1
	// 加载对话框
	private LoadingDialog mLoadingDialog;
	private GetYznAndSet mGetYznAndSet;

	private  int mScreenWidth;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_updataoutpay_psd;
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		flag = getIntent().getIntExtra("flag", -1);
		// Any flag other than 3, including the default -1, gets the set title, although
		// sendUpdataPsd acts only on 2 and 3.
		if (flag == 3) {
			mTvTitle.setText("修改提现密码");
		} else {
			mTvTitle.setText("设置提现密码");
		}
		TelephonyManager mTm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId can throw SecurityException without the phone-state permission. Catching it
		// lets the screen still open, with a null id.
		try {
			mImei = mTm.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
		mTimeCount = new TimeCount(60000L, 1000L, mBtnCode);
		mTvPhone.setText(DataManager.getInstance(mContext).getMobile());

		// The display width is passed with 60 to ScreenSizeUtil for each of the four row titles,
		// so all four get the same treatment.
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth,60,mTvPhoneTitle);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth,60,mTvInfoTitle);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth,60,mTvOutPayPsdTitle);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth,60,mTvSurePsdTitle);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnCode.setOnClickListener(this);
		mBtnFindPsd.setOnClickListener(this);

		// The same kind of watcher, built over all three fields and the submit button, is attached
		// to each field, so editing any one of them reruns the same logic.
		mEtCode.addTextChangedListener(new TextWatcherView(mEtCode, mEtOutPayPsd, mEtSurePsd, mBtnFindPsd, mContext, "设置"));
		mEtOutPayPsd.addTextChangedListener(new TextWatcherView(mEtCode, mEtOutPayPsd, mEtSurePsd, mBtnFindPsd, mContext, "设置"));
		mEtSurePsd.addTextChangedListener(new TextWatcherView(mEtCode, mEtOutPayPsd, mEtSurePsd, mBtnFindPsd, mContext, "设置"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_Imback:
			finish();
			break;

		case R.id.updata_out_pay_psd_btn_Code:
			getCodeDialog(); // 获取图片验证码
			break;

		case R.id.updata_out_pay_psd_btn_get_psd:
			// Compares the raw texts, while sendUpdataPsd sends trimmed ones. For example, "1234 "
			// against "1234" is rejected here, but "1234 " in both fields passes and is sent as
			// "1234".
			if (!mEtOutPayPsd.getText().toString()
					.equals(mEtSurePsd.getText().toString())) {
				Toast.makeText(mContext, "两次提现密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				sendUpdataPsd(flag); // 设置或修改提现密码
			}
			break;

		default:
			break;
		}
	}

	private void getCodeDialog() {
		// The toast appears only when mTimeCount.time is 0 and the phone text is blank; in every
		// other case the dialog opens.
		if (mTimeCount.time == 0
				&& TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
			Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
		} else {
			final MobileCodeDialog mCodeDialog = new MobileCodeDialog(mContext,
					mImei);
			// Outside touches cannot close the dialog. Only the cancel button or a state 1 SMS
			// response dismisses it.
			mCodeDialog.setCanceledOnTouchOutside(false);
			mCodeDialog.show();
			mCodeDialog.setLeftBtn(0, "取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCodeDialog.dismiss();
				}
			});
			mCodeDialog.setRightBtn(0, "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 没有验证码，不能点击确定
					String PicCode = mCodeDialog.setEtContent().trim();
					if (TextUtils.isEmpty(PicCode)) {
						Toast.makeText(mContext, "请输入图片验证码",
								Toast.LENGTH_LONG).show();
					} else {
						// 请求发送短信验证码
						getMobileCode(mCodeDialog, PicCode);
					}
				}
			});
		}
	}

	/** 凭图片验证码获取短信验证码 */
	private void getMobileCode(final Dialog dialog, String code) {
		// Sends the device id, the image code and the current flag. Only state 1 acts; other
		// states, and errors shown as a toast, leave the dialog open so the user can retry.
		RequestManager.getInstance(mContext).getFinanceCode(mImei, code, flag , new RequestCallBack<JSONObject>() {
					@Override
					public void onError(String arg0) {
						Toast.makeText(mContext, arg0, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onResult(JSONObject arg0) {
						switch (arg0.optInt("state")) {
						case 1:
							mGetYznAndSet = new GetYznAndSet(mContext, null,
									mEtCode);
							// The countdown is started only while the code button is clickable.
							if (mBtnCode.isClickable()) {
								mTimeCount.start();
							}
							dialog.dismiss(); // 发送验证码成功后再关闭对话框
							break;

						default:
							break;
						}
					}
				});
	}

	/**
	 * Returns true only when the phone text is non-empty and its trimmed length is exactly 11. For
	 * example, a 10-digit number shows the phonebad message, moves focus to the phone view and
	 * returns false.
	 */
	private boolean CheckInfo() {
		boolean check = false;
		// 判断手机格式是否正确
		if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
			Toast.makeText(mContext, "手机号未填写", Toast.LENGTH_SHORT).show();
			mTvPhone.requestFocus();
		} else if (mTvPhone.getText().toString().trim().length() != 11) {
			Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT)
					.show();
			mTvPhone.requestFocus();
		} else {
			check = true;
		}
		return check;
	}

	/**
	 * The parameter carries the flag field passed from onClick. Values other than 2 and 3 match no
	 * case, so no request is sent and no loading dialog appears.
	 */
	private void sendUpdataPsd(int flag) {
		switch (flag) {
		case 2:// 设置
			mLoadingDialog.show();
			// Setting sends only the SMS code and the new password, because the confirmation is
			// checked locally in onClick. On success the screen stays open.
			RequestManager.getInstance(mContext).getSetOutPayPsd(mEtCode.getText().toString().trim(), mEtOutPayPsd.getText().toString().trim(),new RequestCallBack<JSONObject>() {

		
						@Override
						public void onError(String arg0) {
							mLoadingDialog.dismiss();
							Toast.makeText(mContext, arg0, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onReLogin() {
							mLoadingDialog.dismiss();
							// A re-login here opens CLogActivity directly instead of calling
							// ReLogin.
							startActivity(new Intent(mContext, CLogActivity.class));
						}

						@Override
						public void onResult(JSONObject arg0) {
							// The server message is toasted for every state. Every state
							// dismisses the loading dialog.
							Toast.makeText(mContext, arg0.optString("msg"), Toast.LENGTH_SHORT).show();
							switch (arg0.optInt("state")) {
							case 1:
								mLoadingDialog.dismiss();
								
								break;
								
							default:
								mLoadingDialog.dismiss();
								break;
							}
						}
					});
			break;

		case 3:// 修改
			mLoadingDialog.show();

			// Changing sends the code, the new password and its confirmation, all trimmed.
			RequestManager.getInstance(mContext).sendUpdataOutPayPsd(mEtCode.getText().toString().trim(), mEtOutPayPsd.getText().toString().trim(), mEtSurePsd.getText().toString().trim(), new RequestCallBack<JSONObject>() {

						@Override
						public void onReLogin() {
							mLoadingDialog.dismiss();
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onError(String arg0) {
							mLoadingDialog.dismiss();
							// After hiding the loading dialog, an error is treated like a re-login
							// request.
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onResult(JSONObject result) {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
							// The dialog is dismissed for every state; only state 1 closes the
							// screen.
							mLoadingDialog.dismiss();
							switch (result.optInt("state")) {
							case 1:
								finish();
								break;
							}
						}
					});

			break;
		}
	}
}
