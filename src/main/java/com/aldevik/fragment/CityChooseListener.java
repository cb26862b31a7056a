/*
 * Handles a pick in the area menu: it stores the chosen city id, clears the keyword, reloads from
 * page one and then closes the area menu.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.tool.ClickCallback;

/**
 * 城市区域点击事件
 */
class CityChooseListener implements ClickCallback {
	final JobListFragment fragment;

	CityChooseListener(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRvcClick(View v, String id) {
		fragment.mLVZPall.setRefreshing(fragment.footView);
		fragment.cityid = id;
		fragment.allkeyWork = "";
		fragment.refreshZpAll();
		fragment.ondismissArea(1);

	}
}
