package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class CheckListDetailsHandler extends Handler {
	final CheckListDetailsActivity activity;

	CheckListDetailsHandler(CheckListDetailsActivity checklistdetailsactivity) {
		super();
		this.activity = checklistdetailsactivity;
	}

	public void handleMessage(Message message) {
		if (activity.pageAll >= activity.pageCountAll) {
			activity.mlVPfresh.removeFooterView(activity.footView);
		}
		super.handleMessage(message);
	}
}
