package com.aldevik.finance;

import android.os.CountDownTimer;

import com.aldevik.R;

/**
 * Resend countdown for the add-card get-code button. activity.time holds the whole seconds left.
 */
class YzmCountTimer extends CountDownTimer {

	private AddBankCardActivity activity;

	public YzmCountTimer(AddBankCardActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.time = 0;
		activity.mBtnGetyzm.setText("获取验证码");
		activity.mBtnGetyzm.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.time = millisUntilFinished / 1000;
		activity.mBtnGetyzm.setClickable(false);
		activity.mBtnGetyzm.setText(activity.time + "秒后重发");
		activity.mBtnGetyzm.setBackgroundResource(R.drawable.btn_getyzm);
		activity.mBtnGetyzm.setPadding(8, 8, 8, 8);
	}
}
