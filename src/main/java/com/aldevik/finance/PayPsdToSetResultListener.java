/*
 * Callback for the bank card request: it marks the pay password as set for the stored user name,
 * returns RESULT_OK and closes the screen.
 */
package com.aldevik.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class PayPsdToSetResultListener implements ClickCallback {
	
	private PayPsdToSetClickListener listener;

	PayPsdToSetResultListener(PayPsdToSetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRvcClick(View v, String str) {
		// This is the same per-user key that ForgetPayPsdYzmClickListener reads.
		listener.activity.sp.putInt(listener.activity.sp.getString("name")
				+ "paypsd_isset", 1);
		listener.activity.setResult(Activity.RESULT_OK, new Intent());
		listener.activity.finish();
	}
}
