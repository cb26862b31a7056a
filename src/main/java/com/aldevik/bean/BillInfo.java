/*
 * Parses the "items" array of a bill reply into BillInfo rows, trimming each copied value. State
 * and the two system-date fields are not filled here and have to be set by callers through their
 * setters.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillInfo {
	private String id;
	private String timeIndex;//json 里边的具体时间
	private String systemTodayTime;//系统今天时间、
	private String systemYestodayTime;//系统昨天时间、
	private String billDate;//当前时间 
	private String Money;//金额
	private String State;//状态文字
	private String ReMoneyId;//回款状态id
	public void getBillJson(JSONObject obj,ArrayList<BillInfo> list){
		try {
			// getJSONArray throws when "items" is missing; the catch swallows it and the list
			// stays as it was. The list is appended to and never cleared, and a bad element ends
			// the loop with the earlier rows kept.
			JSONArray jsons=obj.getJSONArray("items");
			for (int i = 0; i <jsons.length(); i++) {
				BillInfo object = new BillInfo();
				// The trim calls cannot meet null, because optString returns an empty string for a
				// missing key.
				object.setBillDate(jsons.getJSONObject(i).optString("datetime").trim());
				object.setTimeIndex(jsons.getJSONObject(i).optString("datetime_str").trim());
				object.setMoney(jsons.getJSONObject(i).optString("total").trim());
				object.setReMoneyId(jsons.getJSONObject(i).optString("zhaopin_fanfei_status").trim());
				list.add(object);
			}
		} catch (Exception e) {
		}
	}
	public String getTimeIndex() {
		return timeIndex;
	}
	public void setTimeIndex(String timeIndex) {
		this.timeIndex = timeIndex;
	}
	public String getSystemTodayTime() {
		return systemTodayTime;
	}
	public void setSystemTodayTime(String systemTodayTime) {
		this.systemTodayTime = systemTodayTime;
	}
	public String getSystemYestodayTime() {
		return systemYestodayTime;
	}
	public void setSystemYestodayTime(String systemYestodayTime) {
		this.systemYestodayTime = systemYestodayTime;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getReMoneyId() {
		return ReMoneyId;
	}
	public void setReMoneyId(String reMoneyId) {
		ReMoneyId = reMoneyId;
	}
	

}
