/*
 * Holds a province and city pair plus the city's children as JSON text, and reads them from JSON
 * arrays. getCitys fills all five fields from each element, while getsonCitys fills only the city
 * name and id. Neither method clears the list, so repeated calls append.
 */
package com.aldevik.info;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "CitysInfo")
public class ProvinceCityInfo {
	private String pName;
	private String pCode;
	private String cName;
	private String cCode;
	/**
	 * Stores the element's "items" value through optString, which gives its JSON text. That text
	 * can be parsed back into the array that getsonCitys takes.
	 */
	private String cson;
	@Ignore
	private boolean check;

	public ProvinceCityInfo() {
		super();
	}

	public ProvinceCityInfo(String pName, String pCode, String cName,
			String cCode, String cson) {
		super();
		this.pName = pName;
		this.pCode = pCode;
		this.cName = cName;
		this.cCode = cCode;
		this.cson = cson;
	}

	/**
	 * A key missing from an element becomes an empty string. An element that is not an object ends
	 * the loop silently.
	 */
	public void getCitys(JSONArray json, ArrayList<ProvinceCityInfo> list) {
		ProvinceCityInfo Info = null;
		try {
			for (int i = 0; i < json.length(); i++) {
				Info = new ProvinceCityInfo();
				JSONObject obj = json.getJSONObject(i);
				Info.setpName(obj.optString("provincename"));
				Info.setpCode(obj.optString("provinceid"));
				Info.setcName(obj.optString("name"));
				Info.setcCode(obj.optString("id"));
				Info.setCson(obj.optString("items"));
				list.add(Info);
			}
		} catch (Exception e) {
		}

	}

	public String getCson() {
		return cson;
	}

	public String getcCode() {
		return cCode;
	}

	public String getcName() {
		return cName;
	}

	public String getpCode() {
		return pCode;
	}

	public String getpName() {
		return pName;
	}

	/**
	 * Child entries keep a null province name and code, because only the city setters run. For
	 * example, [{"id":"2","name":"X"}] adds one entry with cCode "2" and cName "X".
	 */
	public void getsonCitys(JSONArray json, ArrayList<ProvinceCityInfo> list) {
		ProvinceCityInfo Info = null;
		try {
			for (int i = 0; i < json.length(); i++) {
				Info = new ProvinceCityInfo();
				JSONObject obj = json.getJSONObject(i);
				Info.setcName(obj.optString("name"));
				Info.setcCode(obj.optString("id"));
				list.add(Info);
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

	public void setCson(String cson) {
		this.cson = cson;
	}

	public void setcCode(String cCode) {
		this.cCode = cCode;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

}
