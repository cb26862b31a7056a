/*
 * Removes the list footer whenever any message arrives and the current page has reached pageCount;
 * the message contents are not examined.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ApplyReturnMoneyHandler extends Handler {
	final ApplyReturnMoneyListActivity activity;
	ApplyReturnMoneyHandler(ApplyReturnMoneyListActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// For example, page 3 with pageCount 3 removes the footer, while page 2 keeps it.
		if (activity.page >= activity.pageCount) {
			activity.mLvWorker.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
