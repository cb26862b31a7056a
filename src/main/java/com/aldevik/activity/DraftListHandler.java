/*
 * Handler for SearchDraftBoxActivity. On any message it removes the list's footer view once page
 * has reached pageCount, so no loading footer stays below the last page.
 */
package com.aldevik.activity;

import android.os.Handler;
import android.os.Message;

class DraftListHandler extends Handler {

	SearchDraftBoxActivity activity;
	DraftListHandler(SearchDraftBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.page >= activity.pageCount) {
			activity.mLvZP.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
