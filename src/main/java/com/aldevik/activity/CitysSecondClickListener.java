/*
 * Handles the second level of CitysActivity. It appends the picked name to the title, shows only
 * the third list, records code and name as cCode and cName, and refills mlistThree from dbManager
 * for that code.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.RvcClickListener;

class CitysSecondClickListener implements RvcClickListener {
	final CitysActivity activity;

	CitysSecondClickListener(CitysActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name, String code) {
		// Appends to the current title; for example "城市 - A" becomes "城市 - A - B".
		activity.mTvTitle.setText((new StringBuilder(String.valueOf(activity.mTvTitle.getText())))
				.append(" - ").append(name).toString());
		activity.mLvFirst.setVisibility(View.GONE);
		activity.mLvSecond.setVisibility(View.GONE);
		activity.mLvThree.setVisibility(View.VISIBLE);
		activity.cCode = code;
		activity.cName = name;
		activity.dbManager.getCitysSonFromdb(activity.mlistThree, activity.cCode);
		activity.mAdapterThree.notifyDataSetChanged();
	}
}
