/*
 * Runnable that the apply-day watchers post with a delay. It sends its index and flag to the
 * activity handler, which clears that row's apply day, then shows a toast saying the latest
 * sign-up days must be at least the entry days. One instance is shared, so the setters are called
 * before each post.
 */
package com.aldevik.activity;

import android.os.Message;
import android.widget.Toast;

class DelayedCheckTask implements Runnable {

	ReturnMoneyActivity activity;
	int index, flag;

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	DelayedCheckTask(ReturnMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Message msg = activity.handler.obtainMessage();
		msg.arg1 = index;
		msg.arg2 = flag;
		activity.handler.sendMessage(msg);

		Toast.makeText(activity.context, "最晚报名天数应大于等于入职天数",
				Toast.LENGTH_SHORT).show();
	}
}
