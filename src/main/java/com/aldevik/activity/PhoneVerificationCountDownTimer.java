/*
 * Drives the resend countdown on PhoneVerificationActivity's get-code button. Each tick locks the
 * button and shows the seconds left, and finishing restores the original label and makes the
 * button clickable again.
 */
package com.aldevik.activity;

import android.os.CountDownTimer;

import com.aldevik.R;

class PhoneVerificationCountDownTimer extends CountDownTimer {
    final PhoneVerificationActivity activity;

    public PhoneVerificationCountDownTimer(PhoneVerificationActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.time = 0L;
        activity.mBtnGetyzm.setText("获取验证码");
        activity.mBtnGetyzm.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows as 59.
        activity.time = millisUntilFinished / 1000L;
        activity.mBtnGetyzm.setClickable(false);
        activity.mBtnGetyzm.setText(activity.time + "秒后重发");
        activity.mBtnGetyzm.setBackgroundResource(R.drawable.btn_getyzm_counting);
        // Padding is set again after the background swap, because a new background can replace it
        // with the drawable's own padding.
        activity.mBtnGetyzm.setPadding(8, 8, 8, 8);
    }
}
