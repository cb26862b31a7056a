/*
 * Sends an entry-failure request for the first element of the string array given at construction,
 * passes along the content string this callback receives, and uses
 * ApplyReturnMoneyFailDismissListener when the request completes.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;
import com.aldevik.tool.WorkerApi;

class ApplyReturnMoneyEntryFailListener implements ClickCallback {
	final ApplyReturnMoneyListActivity activity;
	/**
	 * Read as temp[0] on each click, so the array must be non-empty.
	 */
	private final String[] temp;
	ApplyReturnMoneyEntryFailListener(
			ApplyReturnMoneyListActivity argActivity,
			String[] temp
			) {
		this.activity = argActivity;
		this.temp = temp;
	}

	@Override
	public void onRvcClick(View v, String content) {
		new WorkerApi(activity.context).entryFail(
				temp[0], content, new ApplyReturnMoneyFailDismissListener(this)
				);
	}
}
