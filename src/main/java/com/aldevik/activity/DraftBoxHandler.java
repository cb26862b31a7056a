/*
 * Removes mLvZP's footer once page reaches pageCount, e.g. page 4 of 4. DraftBoxCallBack sends the
 * message after each parsed reply.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class DraftBoxHandler extends Handler {
	final DraftBoxActivity activity;

	DraftBoxHandler(DraftBoxActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (activity.page >= activity.pageCount) {
			activity.mLvZP.removeFooterView(activity.footView);
		}
		super.handleMessage(message);
	}
}
