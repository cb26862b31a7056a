/*
 * Parses the city lookup reply into the application's locationCityInfo. If CityLocator has a
 * ClickCallback, it also closes and clears the locator's dialog and then calls that callback.
 */
package com.aldevik.tool;

import com.aldevik.activity.BaseApplication;
import com.aldevik.info.CityInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LocationCityCallBack extends RequestCallBack{
	final CityLocator cityLocator;
	LocationCityCallBack(CityLocator cityLocator){
		this.cityLocator=cityLocator;
	}
	@Override
	public void onComplete(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject outputs = json.getJSONObject("location");
			// An empty or missing name becomes "定位失败"; the id is stored as given.
			BaseApplication.getInstance().locationCityInfo = new CityInfo(outputs.optString("name").equals("") ? "定位失败" : outputs.optString("name"), outputs.optString("id"), "定位城市");
			if (null != cityLocator.clickListener) {
				if (null != cityLocator.mDialog) {
					cityLocator.mDialog.dismiss();
					// Cleared so later lookups by the same locator send no dialog.
					cityLocator.mDialog = null;
				}
				cityLocator.clickListener.onRvcClick(null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(jsonString);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
	
}
