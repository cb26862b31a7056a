/*
 * Removes the list footer once the current page has reached the server's page count (for example
 * page 3 of pagecount 3). ChangePriceCallBack triggers it after each successful parse.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class ChangePriceHandler extends Handler {
	final ChangePriceAttenActivity activity;

	ChangePriceHandler(ChangePriceAttenActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (activity.pageAll >= activity.pageCountAll) {
			activity.mLvChange.removeFooterView(activity.footView);
		}
		super.handleMessage(message);
	}
}
