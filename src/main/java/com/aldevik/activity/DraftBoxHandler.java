package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class DraftBoxHandler extends Handler {
	final DraftBoxActivity activity;

	DraftBoxHandler(DraftBoxActivity draftboxactivity) {
		super();
		this.activity = draftboxactivity;
	}

	public void handleMessage(Message message) {
		if (activity.page >= activity.pageCount) {
			activity.mLvZP.removeFooterView(activity.footView);
		}
		super.handleMessage(message);
	}
}
