/*
 * ClickCallback that closes the modify-pay-password screen whenever it is invoked; it ignores the
 * view and string it receives.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ModifyPayPsdFinishListener implements ClickCallback {

	private PayPassWordModifyActivity activity;

	ModifyPayPsdFinishListener(PayPassWordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRvcClick(View v, String str) {
		activity.finish();
	}

}
