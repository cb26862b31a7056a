/*
 * Runs the resend countdown on the verification code button. Each tick stores the remaining whole
 * seconds in activity.time and shows them on a gray, unclickable mTvGetyzm. Finishing resets time
 * to 0 and makes the button clickable again.
 */
package com.aldevik.activity;

import android.os.CountDownTimer;

import com.aldevik.R;

class VerifyCodeCountDownTimer extends CountDownTimer {
	final FindPsdActivity activity;

	public VerifyCodeCountDownTimer(FindPsdActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.time = 0;
		activity.mTvGetyzm.setText("获取验证码");
		activity.mTvGetyzm.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates; for example, 59900 ms left shows 59.
		activity.time = millisUntilFinished / 1000;
		activity.mTvGetyzm.setClickable(false);
		activity.mTvGetyzm.setText(activity.time + "秒后重发");
		activity.mTvGetyzm.setBackgroundResource(R.drawable.gray_corner_bg);
		activity.mTvGetyzm.setPadding(8, 8, 8, 8);
	}
}
