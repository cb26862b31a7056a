/*
 * Removes the list footer when pageAll has reached pageCountAll; MyEvaluateCallBack sends a
 * message after each parsed reply.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class MyEvaluateHandler extends Handler {
	final FragmentMyEvaluate fragment;

	MyEvaluateHandler(FragmentMyEvaluate fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.pageAll >= fragment.pageCountAll) {
			fragment.mListView.removeFooterView(fragment.footView);
		}
		super.handleMessage(msg);
	}
};
