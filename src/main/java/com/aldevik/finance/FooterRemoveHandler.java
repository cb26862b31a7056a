package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class FooterRemoveHandler extends Handler {
	final FrozenListActivity activity;

	FooterRemoveHandler(FrozenListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The footer goes only once the last page is reached. The count check skips removal when
		// no footer is attached.
		if (activity.page >= activity.pageCount) {
			if (activity.mLvFrozen.getFooterViewsCount() > 0)
				activity.mLvFrozen.removeFooterView(activity.footView);
		}
		super.handleMessage(msg);
	}
}
