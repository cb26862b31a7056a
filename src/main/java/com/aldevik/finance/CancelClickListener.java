package com.aldevik.finance;

import android.view.View;

/**
 * Only closes the add-card code dialog.
 */
class CancelClickListener implements View.OnClickListener {

	final AddBankCardActivity activity;

	CancelClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
