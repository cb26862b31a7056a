/*
 * Applies a chosen city id to SearchDraftBoxActivity: it shows the list's refreshing footer,
 * stores the id, reloads all results, then dismisses the area picker with argument 1.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class AreaSelectListener implements ClickCallback {

	SearchDraftBoxActivity activity;
	AreaSelectListener(SearchDraftBoxActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRvcClick(View view, String cityId) {

		activity.mLvZP.setRefreshing(activity.footView);
		activity.cityid = cityId;
		activity.refreshZpAll();

		activity.ondismissArea(1);
	}
}
