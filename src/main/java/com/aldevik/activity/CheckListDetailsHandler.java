/*
 * Removes the footer from mlVPfresh when pageAll has reached pageCountAll, e.g. page 2 of 2. It is
 * triggered by CheckListDetailsCallBack after each handled reply.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class CheckListDetailsHandler extends Handler {
	final CheckListDetailsActivity activity;

	CheckListDetailsHandler(CheckListDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (activity.pageAll >= activity.pageCountAll) {
			activity.mlVPfresh.removeFooterView(activity.footView);
		}
		super.handleMessage(message);
	}
}
