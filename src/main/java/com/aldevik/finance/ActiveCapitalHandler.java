/*
 * On any message, removes the activity's list footer once the current page has reached the page
 * count, then passes the message to the base Handler.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class ActiveCapitalHandler extends Handler {
	final ActiveCapitalActivity activity;

	ActiveCapitalHandler(ActiveCapitalActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (this.activity.pageAll >= this.activity.pageCountAll) {
			this.activity.mLVAll.removeFooterView(this.activity.footView);
		}
		super.handleMessage(msg);
	}
}
