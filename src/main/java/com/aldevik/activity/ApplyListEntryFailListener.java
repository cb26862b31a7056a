/*
 * Sends an entry-failure request through WorkerApi for the first element of the activity's ids
 * array, passes along the content string this callback receives, and registers
 * ApplyListFailDismissListener to handle completion.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;
import com.aldevik.tool.WorkerApi;

class ApplyListEntryFailListener implements ClickCallback {
	final ApplyListActivity activity;
	ApplyListEntryFailListener(ApplyListActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		// ids must hold at least one element, because [0] is read on every click.
		new WorkerApi(activity.context).entryFail(
				activity.ids[0], content, new ApplyListFailDismissListener(this)
				);
	}
}
