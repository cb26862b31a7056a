/*
 * Completion callback for the return-money entry-failure request. It closes the activity's
 * failDialog and calls delete() on the adapter, reaching both through the parent listener's
 * activity.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyReturnMoneyFailDismissListener implements ClickCallback {
	final ApplyReturnMoneyEntryFailListener parent;
	ApplyReturnMoneyFailDismissListener(ApplyReturnMoneyEntryFailListener argParent) {
		this.parent = argParent;
	}
	@Override
	public void onRvcClick(View v, String content) {
		parent.activity.failDialog.dismiss();
		parent.activity.mAdapterWorker.delete();
	}
}
