/*
 * Back-button click handler that finishes the set-pay-password screen.
 */
package com.aldevik.finance;

import android.view.View;

class PayPsdToSetBackListener implements View.OnClickListener {
	
	private PayPassWordTosetActivity activity;

	PayPsdToSetBackListener(PayPassWordTosetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
