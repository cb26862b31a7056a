/*
 * Collects bank card details and an SMS verification code to bind a card to the user. Tapping
 * send-code opens a ConfirmDialog given the device IMEI. getYzm then creates an SmsCodeHelper,
 * starts the 60-second countdown and closes the dialog. The add button checks the fields, then
 * goes one of two ways. If the per-user "paypsd_isset" flag is 0, it opens
 * PayPassWordTosetActivity with request 9. Otherwise it submits a BankCardInfo through
 * BankCardApi. When request 9 comes back with RESULT_OK, the entered bank, card and name are
 * returned to this screen's caller.
 */
package com.aldevik.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.info.BankCardInfo;
import com.aldevik.tool.ScreenSizeUtil;
import com.aldevik.tool.SmsCodeHelper;
import com.aldevik.view.ConfirmDialog;
import com.aldevik.view.DeleteEditText;

public class AddBankCardActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView mTVPhone;
	Button mBtnGetyzm;
	private EditText mEtyzm;
	private TextView mTvPhoneName;
	private TextView mTvInfoName;
	private TextView mTvCardNum;
	private TextView mTvName;
	private TextView mTvBank;
	long time;
	private ImageButton mImBtnBack;
	private TextView mTvtitle;
	private DeleteEditText mEtTakemoneyAccount;
	private DeleteEditText mEtTakemoneyName;
	private DeleteEditText mEtTakemoneyBank;
	private TextView mTvDx;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected WindowManager mWindowManager;
	private Button mBtAdd;
	/**
	 * Device ID, or null when reading it is refused; passed to the confirm dialog.
	 */
	private String mImei;
	/**
	 * A new dialog is made on each send-code tap. getYzm dismisses it, so getYzm must only run
	 * after such a tap has set this field.
	 */
	protected ConfirmDialog dialog = null;
	private SmsCodeHelper mGetyzm;
	private YzmCountTimer timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId throws SecurityException without phone-state permission; catching it keeps
		// onCreate from failing and leaves the ID null.
		try {
			mImei = tm.getDeviceId();
		} catch (SecurityException e) {
			mImei = null;
		}
	}

	@Override
	protected void initViews() {
		mTVPhone = (TextView) findViewById(R.id.tip_tv2);
		mBtnGetyzm = (Button) findViewById(R.id.sendcode);
		mEtyzm = (EditText) findViewById(R.id.yzm_et);
		mTvPhoneName = (TextView) findViewById(R.id.tv_phone);
		mTvInfoName = (TextView) findViewById(R.id.tv_info);
		mTvCardNum = (TextView) findViewById(R.id.tv_cardnum);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvBank = (TextView) findViewById(R.id.tv_bank);
		mImBtnBack = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mEtTakemoneyAccount = (DeleteEditText) findViewById(R.id.et_takemoney_account);
		mEtTakemoneyName = (DeleteEditText) findViewById(R.id.et_takemoney_name);
		mEtTakemoneyBank = (DeleteEditText) findViewById(R.id.et_takemoney_bank);
		mTvDx = (TextView) findViewById(R.id.dx_tv);
		mBtAdd = (Button) findViewById(R.id.bt_add);
	}

	@Override
	protected void setListener() {
		mImBtnBack.setOnClickListener(this);
		mBtAdd.setOnClickListener(this);
		mBtnGetyzm.setOnClickListener(this);

	}

	@Override
	protected void initContent() {
		mTvtitle.setText("添加银行卡");
		mWindowManager = getWindowManager();

		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		// Only the width is measured; the six labels below each get the same call with this width
		// and 60.
		mScreenWidth = metrics.widthPixels;

		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvDx);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvPhoneName);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvInfoName);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvCardNum);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvName);
		ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60, mTvBank);
		// The bound phone comes from the stored "phone" value; send-code refuses to go on while it
		// is empty.
		mTVPhone.setText(sp.getString("phone"));
		// Countdown of 60000 ms total with 1000 ms ticks, that is 60 one-second steps.
		timeCount = new YzmCountTimer(this, 60000, 1000);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.sendcode:// 获取验证码
			if (TextUtils.isEmpty(mTVPhone.getText().toString())) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// The buttons are set after show(). Cancel and confirm are handled by listeners that
			// hold this activity.
			dialog = new ConfirmDialog(context, mImei);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setLeftBtn(0, "取消", new CancelClickListener(this));
			dialog.setRightBtn(0, "确定", new ConfirmClickListener(this));

			break;
		case R.id.bt_add:
			// checkNull has already shown a toast naming the first empty field.
			if (!checkNull()) {
				break;
			}
			// The key is the stored name with "paypsd_isset" added, e.g. name "u1" gives
			// "u1paypsd_isset". A value of 0 sends the user to set a payment password first.
			if (sp.getInt(sp.getString("name") + "paypsd_isset") == 0) {
				// "yzm" and "code" both carry the same verification code.
				startActivityForResult(
						new Intent(context, PayPassWordTosetActivity.class)
								.putExtra("yzm", mEtyzm.getText().toString())
								.putExtra("bank",
										mEtTakemoneyBank.getText().toString())
								.putExtra("card",
										mEtTakemoneyAccount.getText().toString())
								.putExtra("name",
										mEtTakemoneyName.getText().toString())
								.putExtra("code",
										mEtyzm.getText().toString()), 9);
			} else {
				// The code is put in the card info and is also passed to add as its own argument.
				BankCardInfo cardInfo = new BankCardInfo();
				cardInfo.setZym(mEtyzm.getText().toString());
				cardInfo.setBankName(mEtTakemoneyBank.getText().toString());
				cardInfo.setName(mEtTakemoneyName.getText().toString());
				cardInfo.setIdstr(mEtTakemoneyAccount.getText().toString());
				new BankCardApi().add(context, cardInfo, null, mEtyzm
						.getText().toString(), new AddBankCardClickListener(this));
			}
			break;
		}

	}

	/**
	 * Checks in a fixed order: code, card number, name, bank. It returns true only when all four
	 * are non-empty. TextUtils.isEmpty treats a string of spaces as non-empty.
	 */
	private boolean checkNull() {
		if (TextUtils.isEmpty(mEtyzm.getText().toString())) {
			Toast.makeText(context, "验证码不能为空哦", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(mEtTakemoneyAccount.getText().toString())) {
			Toast.makeText(context, "银行卡号不能为空哦", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(mEtTakemoneyName.getText().toString())) {
			Toast.makeText(context, "名称不能为空哦", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(mEtTakemoneyBank.getText().toString())) {
			Toast.makeText(context, "开户行不能为空哦", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 9 is the password-setup screen; when it returns RESULT_OK this screen finishes
		// and hands bank, card and name back to its caller with RESULT_OK.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			setResult(
					RESULT_OK,
					new Intent()
							.putExtra("bank",
									mEtTakemoneyBank.getText().toString())
							.putExtra("card",
									mEtTakemoneyAccount.getText().toString())
							.putExtra("name",
									mEtTakemoneyName.getText().toString()));
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void getYzm() {
		// Built with a null second argument, this activity's mHttpManager and the code input
		// field.
		mGetyzm = new SmsCodeHelper(context, null, this.mHttpManager,
				mEtyzm);
		// The countdown starts only while the send button is clickable, so a tap while it is not
		// clickable cannot restart it.
		if (mBtnGetyzm.isClickable()) {
			timeCount.start();
		}
		dialog.dismiss();
	}

	

}
