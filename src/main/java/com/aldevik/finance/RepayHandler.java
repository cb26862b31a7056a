/*
 * For any message, removes the footer from the repay list once pageAll is at or past pageCountAll;
 * for example, page 2 of 2.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class RepayHandler extends Handler {
	
	private RepayActivity activity;

	RepayHandler(RepayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pageAll >= activity.pageCountAll) {
			activity.mLvrepay.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
