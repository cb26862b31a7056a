/*
 * Handler that, on every message, removes the list footer once the activity's current page has
 * reached its page count, then passes the message to the base Handler.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ApplyListHandler extends Handler {

	final private ApplyListActivity activity;

	ApplyListHandler(ApplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (activity.page >= activity.pageCount) {
			activity.mLvWorker.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
