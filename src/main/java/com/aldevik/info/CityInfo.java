/*
 * Describes a city and fills city lists from JSON. getCitys appends entries as they come.
 * getZpCitys clears the list, sorts it with CityLetterComparator, and puts the location entry from
 * BaseApplication on top, changing that shared object in place.
 */
package com.aldevik.info;

import android.text.TextUtils;

import com.aldevik.activity.BaseApplication;
import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

@Table(name = "CityInfo")
public class CityInfo {
	private String name;
	private String code;
	@Ignore
	private String cityLetter;
	private String son;
	@Ignore
	private boolean check;

	public CityInfo() {
		super();
	}

	public CityInfo(String name, String code, String cityLetter) {
		super();
		this.name = name;
		this.code = code;
		this.cityLetter = cityLetter;
	}

	public String getCityLetter() {
		return cityLetter;
	}

	/**
	 * Takes raw JSON text and appends without clearing. Text that is not a JSON array throws,
	 * which leaves the list unchanged. son keeps the element's "items" value as JSON text.
	 */
	public void getCitys(String result, ArrayList<CityInfo> list) {
		CityInfo cityInfo;
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				cityInfo = new CityInfo();
				cityInfo.setCode(jsonArray.getJSONObject(i).optString("id"));
				cityInfo.setName(jsonArray.getJSONObject(i).optString("name"));
				cityInfo.setCityLetter(jsonArray.getJSONObject(i).optString(
						"firstletter"));
				cityInfo.setSon(jsonArray.getJSONObject(i).optString("items"));
				list.add(cityInfo);
			}
		} catch (Exception e) {
		}

	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getSon() {
		return son;
	}

	public void getZpCitys(JSONArray jsonArray, ArrayList<CityInfo> list) {
		CityInfo cityInfo = null;
		try {
			list.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				cityInfo = new CityInfo();
				cityInfo.setCode(jsonArray.getJSONObject(i).optString("id"));
				cityInfo.setName(jsonArray.getJSONObject(i).optString("name"));
				cityInfo.setCityLetter(jsonArray.getJSONObject(i).optString(
						"firstletter"));
				cityInfo.setSon(jsonArray.getJSONObject(i).optString("items"));
				list.add(cityInfo);
			}
			// Sorting runs before the location entry is inserted, so that entry stays first
			// whatever its letter.
			Collections.sort(list, new CityLetterComparator(this));
			CityInfo locationCityInfo = BaseApplication.getInstance().locationCityInfo;
			if (locationCityInfo != null) {
				if (TextUtils.isEmpty(locationCityInfo.getName())) {
					// An empty name is replaced in place with a fixed placeholder, so every later
					// reader of the shared BaseApplication entry sees the placeholder.
					locationCityInfo.setName("定位失败");
				}
				if (!list.isEmpty()) {
					String cityLetter = list.get(0).getCityLetter();
					// The entry is inserted only when the letter of the first sorted entry does
					// not contain the marker text. An empty list gets no location entry.
					if (!cityLetter.contains("定位")) {
						locationCityInfo.setCheck(false);
						list.add(0, locationCityInfo);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setCityLetter(String letter) {
		this.cityLetter = letter;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSon(String son) {
		this.son = son;
	}

}
