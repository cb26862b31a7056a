/*
 * Handles the step of password recovery in which the user enters a received code and a new
 * password twice; the launching intent supplies the mobile, userid, device and zym extras.
 * initContent masks the number into a prompt, puts a TextWatcherView on each of the three fields
 * tied to the reset button, and starts the resend countdown at once. onClick resends through
 * GetYznAndSet while the countdown's time is 0, and submits through getResetPsdNet once CheckNull
 * passes. onDestroy unregisters the SMS receiver held by GetYznAndSet.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYznAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.TimeCount;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.TextWatcherView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class RetrievePassWordActivity extends BindActivity implements
		View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.findpsd_tv_id)
	private TextView mTvOver;

	@Bind(id = R.id.findpsd_tv_tishi)
	private TextView mTvPrompt;
	@Bind(id = R.id.findpsd_et_psd)
	private EditText mEtNewPsd;
	@Bind(id = R.id.findpsd_et_surepsd)
	private DeleteEditText mEtSurePsd;
	@Bind(id = R.id.findpsd_et_code)
	private EditText mEtCode;
	@Bind(id = R.id.findpsd_btn_get_code)
	@OnClick
	private Button mBtnGetCode;
	@Bind(id = R.id.findpsd_reset_psd)
	@OnClick
	private Button mBtnResetPsd;
	@Bind(id = R.id.findpsd_setting_psd)
	private TextView mTvSetPsd;

	private GetYznAndSet mGetYznAndSet;
	private TimeCount mTimeCount;
	private LoadingDialog mLoadingDialog;
	/**
	 * First three and last four digits of the mobile extra, shown around a **** mask.
	 */
	private String phoneStr;
	private String phoneEnd;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_retrievepass;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("找回密码");
		mBtnResetPsd.setTextColor(getResources().getColor(R.color.blue));
		mBtnResetPsd.setBackgroundResource(R.drawable.btn_gray_bg);
		mBtnResetPsd.setTextSize(17);
		// The mobile extra must be non-null and at least 11 characters long, or substring throws;
		// 13812345678 gives 138 and 5678, shown as 138****5678.
		phoneStr = getIntent().getStringExtra("mobile").substring(0, 3);
		phoneEnd = getIntent().getStringExtra("mobile").substring(7, 11);
		mTvPrompt.setText("我们已经为您的手机" + phoneStr + "****" + phoneEnd
				+ "发送验证码");
		// Each field's watcher is built with all three fields, the reset button and the same
		// label, so typing in any field re-evaluates the button; the argument order differs for
		// the code field's watcher.
		mEtCode.addTextChangedListener(new TextWatcherView(mEtCode, mEtNewPsd,
				mEtSurePsd, mBtnResetPsd, mContext, "重置密码"));
		mEtNewPsd.addTextChangedListener(new TextWatcherView(mEtCode,
				mEtSurePsd, mEtNewPsd, mBtnResetPsd, mContext, "重置密码"));
		mEtSurePsd.addTextChangedListener(new TextWatcherView(mEtCode,
				mEtSurePsd, mEtNewPsd, mBtnResetPsd, mContext, "重置密码"));
		// Built once with the userid extra; GetYzn on it sends a new code, and its smsReceiver is
		// unregistered in onDestroy.
		mGetYznAndSet = new GetYznAndSet(mContext, getIntent().getStringExtra(
				"userid"), mEtCode);
		// Started here before any click; the resend branch in onClick runs only while its time
		// field is 0.
		mTimeCount = new TimeCount(60000, 10000, mBtnGetCode);
		if (mBtnGetCode.isClickable()) {
			mTimeCount.start();
		}
		mLoadingDialog = new LoadingDialog(mContext);

	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);
		mBtnResetPsd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.findpsd_btn_get_code:
			// Taps while time is non-zero are ignored without a message; a resend passes the
			// userid, device and zym extras straight from the launching intent.
			if (mTimeCount.time == 0) {
				mGetYznAndSet.GetYzn(mContext,
						getIntent().getStringExtra("userid"), getIntent()
								.getStringExtra("device"), getIntent()
								.getStringExtra("zym"));
				if (mBtnGetCode.isClickable()) {
					mTimeCount.start();
				}
			}
			break;
		case R.id.findpsd_reset_psd:
			getResetPsdNet();
			break;
		}
	}

	/**
	 * Checks the code, then the new password, then the confirmation, stopping at the first blank
	 * one, toasting and focusing it.
	 */
	private boolean CheckNull() {
		if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
			Toast.makeText(mContext, "小主,请填写验证码", Toast.LENGTH_SHORT).show();
			mEtCode.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(mEtNewPsd.getText().toString().trim())) {
			Toast.makeText(mContext, R.string.dl_passnull, Toast.LENGTH_SHORT)
					.show();
			mEtNewPsd.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(mEtSurePsd.getText().toString().trim())) {
			Toast.makeText(mContext, R.string.dl_passnull, Toast.LENGTH_SHORT)
					.show();
			mEtSurePsd.requestFocus();
			return false;
		}

		return true;
	}

	/***
	 * 重置密码
	 */
	private void getResetPsdNet() {
		if (CheckNull()) {
			mLoadingDialog.show();
			RequestManager.getInstance(mContext).sendForgetUpdatePsd(
					getIntent().getStringExtra("userid"),
					mEtNewPsd.getText().toString().trim(),
					mEtSurePsd.getText().toString().trim(),
					mEtCode.getText().toString().trim(),
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject result) {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
							switch (result.optInt("state")) {
							case 1:
								mLoadingDialog.dismiss();
								Toast.makeText(mContext,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
								mTvOver.setTextColor(getResources().getColor(
										R.color.zggroup_pressed));
								mTvSetPsd.setTextColor(getResources().getColor(
										R.color.light_gray));
								break;

							case -999:
								mLoadingDialog.dismiss();
								Toast.makeText(mContext,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
								break;
							default:
								mLoadingDialog.dismiss();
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

	}

	@Override
	protected void onDestroy() {
		// The null check covers an activity destroyed before initContent assigned the helper.
		if (null != mGetYznAndSet) {
			unregisterReceiver(mGetYznAndSet.smsReceiver);
		}
		super.onDestroy();
	}
}
