/*
 * Opens the second level of CityActivity when a first-level row reports a null name. It swaps the
 * visible lists and records the row's tag as pcode and the third argument as pName.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.RvcClickListener;

class CityFirstClickListener implements RvcClickListener {
	final CityActivity activity;

	CityFirstClickListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name, String code) {
		if (name == null) {
			activity.mLvFirst.setVisibility(View.GONE);
			activity.mLvSecond.setVisibility(View.VISIBLE);
			activity.pcode = view.getTag().toString();
			activity.pName = code;
			// The second-level list is refilled from dbManager using the same tag before the
			// adapter is told to redraw.
			activity.dbManager.getCitySonFromdb(activity.mlistSeccity,
					view.getTag().toString());
			activity.mAdapterSecCity.notifyDataSetChanged();
		}
	}
}
