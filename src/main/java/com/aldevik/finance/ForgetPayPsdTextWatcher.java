/*
 * Enables the submit button on the forget-pay-password screen only while the code field and both
 * password fields are non-empty, and restyles it gray or orange to match. Every edit rereads all
 * three fields, so the result is the same whichever field changed.
 */
package com.aldevik.finance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldevik.R;

class ForgetPayPsdTextWatcher implements TextWatcher {

	private PayPassWordForgetActivity activity;

	ForgetPayPsdTextWatcher(PayPassWordForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only emptiness is tested; whether the two passwords match is not checked in this
		// watcher.
		if (TextUtils.isEmpty(activity.mEtyzm.getText().toString())
				|| TextUtils.isEmpty(activity.mEtPaypsd.getText().toString())
				|| TextUtils.isEmpty(activity.mEtPaypsdAgain.getText()
						.toString())) {
			activity.mBtnGetPsd.setBackgroundResource(R.drawable.btn_gray);
			activity.mBtnGetPsd.setEnabled(false);
			activity.mBtnGetPsd.setTextColor(activity.getResources().getColor(R.color.black_9));
		} else {
			activity.mBtnGetPsd.setBackgroundResource(R.drawable.selecter_orange_default);
			activity.mBtnGetPsd.setEnabled(true);
			activity.mBtnGetPsd.setTextColor(activity.getResources().getColor(R.color.white));
		}
	}
}
