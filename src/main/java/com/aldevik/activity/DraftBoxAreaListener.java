/*
 * Applies an area choice on DraftBoxActivity. The name becomes cityid, the list shows its refresh
 * state, the list is reloaded, and the area picker is closed.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class DraftBoxAreaListener implements ClickCallback {
	final DraftBoxActivity activity;

	DraftBoxAreaListener(DraftBoxActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name) {
		activity.mLvZP.setRefreshing(activity.footView);
		// cityid is set before refreshZpAll so the reload uses the new area.
		activity.cityid = name;
		activity.refreshZpAll();
		activity.ondismissArea(1);
	}
}
