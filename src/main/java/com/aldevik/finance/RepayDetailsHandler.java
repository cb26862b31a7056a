/*
 * For any message, removes the footer view from the detail list once pageAll reaches pageCountAll;
 * for example, page 3 of 3 removes it.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class RepayDetailsHandler extends Handler {
	
	private RepayDetailsActivity activity;

	RepayDetailsHandler(RepayDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pageAll >= activity.pageCountAll) {
			activity.mPfListView.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
