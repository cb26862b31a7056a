/*
 * Passes the select-all box's new checked state to the repay adapter's checkAll.
 */
package com.aldevik.finance;

import android.view.View;

class RepayCheckAllListener implements View.OnClickListener {

	private RepayActivity activity;

	RepayCheckAllListener(RepayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mAdapterRepay.checkAll(activity.mCheckAll.isChecked());
	}
}
