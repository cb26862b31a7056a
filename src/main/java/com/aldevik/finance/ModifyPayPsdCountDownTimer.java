/*
 * Runs the resend countdown on the modify-pay-password screen's code button. Each tick writes the
 * remaining whole seconds to activity.time and shows them on the button, which stays unclickable.
 * onFinish resets time to 0 and makes the button clickable again.
 */
package com.aldevik.finance;

import android.os.CountDownTimer;

import com.aldevik.R;

class ModifyPayPsdCountDownTimer extends CountDownTimer {
	
	private PayPassWordModifyActivity activity;

	public ModifyPayPsdCountDownTimer(PayPassWordModifyActivity activity,
			long millisInFuture, long countDownInterval) {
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
