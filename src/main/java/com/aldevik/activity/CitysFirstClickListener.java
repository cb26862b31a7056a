/*
 * Handles the first level of CitysActivity's three-level picker. It sets the title to the 城市
 * prefix plus the name, shows only the second list, stores code and name as pcode and pName, then
 * reloads mlistSeccity from dbManager.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.RvcClickListener;

class CitysFirstClickListener implements RvcClickListener {
	final CitysActivity activity;

	CitysFirstClickListener(CitysActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name, String code) {
		// The title is rebuilt from scratch here, so a later second-level click can append to it.
		activity.mTvTitle.setText((new StringBuilder("城市 - ")).append(name).toString());
		activity.mLvFirst.setVisibility(View.GONE);
		activity.mLvSecond.setVisibility(View.VISIBLE);
		activity.mLvThree.setVisibility(View.GONE);
		activity.pcode = code;
		activity.pName = name;
		activity.dbManager.getCitysFromdb(activity.mlistSeccity, activity.pcode);
		activity.mAdapterSecCity.notifyDataSetChanged();
	}
}
