/*
 * Parses a nested check-list response into groups by date, and reads three filter arrays into
 * CountItem lists. getCheckListJson walks three levels: date, then company, then item. It builds
 * CheckItemInfo records, wraps them per company in a CompanyCheckList, and wraps each date's
 * companies in a new CheckDateInfo. The three filter readers share one shape: clear the list, read
 * one named array, add one CountItem per element, and return that same list.
 */
package com.aldevik.info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckDateInfo {

	private String Date;
	private String systemTodayTime;
	private String systemYestodayTime;
	private List<CompanyCheckList> checksonInfo;
	private String companyName;
	private List<CheckItemInfo> CheckListSonInfo;
	private String time;

	public CheckDateInfo() {
		super();
	}

	public CheckDateInfo(String date,
			List<CompanyCheckList> checkListSonInfoList) {
		super();
		Date = date;
		checksonInfo = checkListSonInfoList;
	}

	/**
	 * Clears the list first. A date is added only after all its companies are read, so an
	 * exception inside a date drops that whole date, keeps earlier dates, and is printed. For
	 * example, {"items":[{"date":"d1","items":[{"company":"c1","items":[{…},{…}]}]}]} gives one
	 * CheckDateInfo holding one CompanyCheckList with two CheckItemInfo.
	 */
	public void getCheckListJson(ArrayList<CheckDateInfo> list,
			JSONObject readJSONObject) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject Json = jsonArray.getJSONObject(i);
				String date = Json.optString("date");
				JSONArray jsonArray2 = Json.getJSONArray("items");
				ArrayList<CompanyCheckList> listchecksonInfo = new ArrayList<CompanyCheckList>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject Json2 = jsonArray2.getJSONObject(j);
					// companyName is a field of the instance this method runs on, so after the
					// call it holds the last company read.
					companyName = Json2.optString("company");
					JSONArray jsonArray3 = Json2.getJSONArray("items");
					ArrayList<CheckItemInfo> listCheckItemInfo = new ArrayList<CheckItemInfo>();
					for (int k = 0; k < jsonArray3.length(); k++) {
						JSONObject Json3 = jsonArray3.getJSONObject(k);
						// Arguments are positional: users_num fills the third slot and
						// fanfei_money the fourth, matching the order of CheckItemInfo's
						// constructor.
						CheckItemInfo CheckItemInfo = new CheckItemInfo(Json3.optString("id"), Json3.optString("songren_mendianname"), Json3.optString("users_num"), Json3.optString("fanfei_money"), Json3.optString("pingtai_money"), Json3.optString("zhaopin_fanfei_status"), Json3.optString("company_name"));
						listCheckItemInfo.add(CheckItemInfo);
					}
					CompanyCheckList companyCheckList = new CompanyCheckList(companyName, listCheckItemInfo);
					listchecksonInfo.add(companyCheckList);
				}
				list.add(new CheckDateInfo(date, listchecksonInfo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<CheckItemInfo> getCheckListSonInfo() {
		return CheckListSonInfo;
	}

	public List<CompanyCheckList> getChecksonInfo() {
		return checksonInfo;
	}

	/**
	 * getString throws on a missing "company" or "id", which ends the loop silently and keeps the
	 * items read so far. An id of "0" passes true as the first CountItem argument; any other id
	 * passes false.
	 */
	public List<CountItem> getCompanyItem(JSONObject readJSONObject,
			ArrayList<CountItem> list) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("companyitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("company");
				String id = jsonObject.getString("id");
				CountItem CountItem = new CountItem(id.equals("0"), id, name,
						null, null);
				list.add(CountItem);
			}
		} catch (Exception e) {
		}
		return list;
	}

	public String getDate() {
		return Date;
	}

	/**
	 * Same pattern over "dateitems", with the label taken from "v" and the id from "k".
	 */
	public List<CountItem> getDateItem(JSONObject readJSONObject, ArrayList<CountItem> list) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("dateitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("v");
				String id = jsonObject.getString("k");
				CountItem CountItem = new CountItem(id.equals("0"), id, name, null, null);
				list.add(CountItem);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Same pattern over "songrenitems", with "mendianname" as the label and "mendianid" as the id.
	 */
	public List<CountItem> getSendItem(JSONObject readJSONObject,
			ArrayList<CountItem> list) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("songrenitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("mendianname");
				String id = jsonObject.getString("mendianid");
				CountItem CountItem = new CountItem(id.equals("0"), id, name,
						null, null);
				list.add(CountItem);
			}
		} catch (Exception e) {
		}
		return list;
	}

	public String getSystemTodayTime() {
		return systemTodayTime;
	}

	public String getSystemYestodayTime() {
		return systemYestodayTime;
	}

	public void setCheckListSonInfo(List<CheckItemInfo> checkListSonInfo) {
		CheckListSonInfo = checkListSonInfo;
	}

	public void setChecksonInfo(List<CompanyCheckList> checksonInfo) {
		this.checksonInfo = checksonInfo;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setSystemTodayTime(String systemTodayTime) {
		this.systemTodayTime = systemTodayTime;
	}

	public void setSystemYestodayTime(String systemYestodayTime) {
		this.systemYestodayTime = systemYestodayTime;
	}

}
