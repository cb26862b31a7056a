/*
 * Click handler that dismisses the modify-pay-password screen's dialog and leaves the screen
 * itself open.
 */
package com.aldevik.finance;

import android.view.View;

class ModifyPayPsdDismissListener implements View.OnClickListener {
	
	private PayPassWordModifyActivity activity;

	ModifyPayPsdDismissListener(PayPassWordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
