package com.aldevik.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down the resend delay on a get-code button. time holds the seconds left and is 0 while no
 * countdown runs.
 */
public class TimeCount extends CountDownTimer {
	public long time;
	private Button mButton;

	public TimeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		mButton = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		time = millisUntilFinished / 1000;
		mButton.setClickable(false);
		mButton.setText(time + "秒后重发");
	}

	@Override
	public void onFinish() {
		time = 0;
		mButton.setText("获取验证码");
		mButton.setClickable(true);
	}
}
