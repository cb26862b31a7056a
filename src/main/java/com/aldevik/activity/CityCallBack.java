/*
 * Fills CityActivity's first-level city list from the reply text, refreshes its adapter, then
 * stores the same list through dbManager.insertCityTodb.
 */
package com.aldevik.activity;

import com.aldevik.info.CityInfo;
import com.tool.libirary.http.RequestCallBack;

class CityCallBack extends RequestCallBack {
	final CityActivity activity;

	CityCallBack(CityActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(String s) {
		try {
			(new CityInfo()).getCitys(s, activity.mlistFirstcity);
			activity.mAdapterFirstCity.notifyDataSetChanged();
			// Storage follows the adapter update, so a failure while storing still leaves the list
			// shown; any exception is only printed.
			activity.dbManager.insertCityTodb(activity.mlistFirstcity);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		super.onComplete(s);
	}

	public void onFail() {
		super.onFail();
	}

	public void onStart() {
		super.onStart();
	}
}
