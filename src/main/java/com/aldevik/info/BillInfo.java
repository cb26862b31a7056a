/*
 * Carries one bill row and parses the "items" array of a response object into bill rows.
 * getBillJson writes the date, time label, total and status text directly on each new instance.
 * The remaining fields are set only through their setters.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillInfo {
	private String billDate;
	private String timeIndex;
	private String Money;
	private String State;
	private String systemTodayTime;
	private String systemYestodayTime;
	private String id;
	private String ReMoneyId;

	public BillInfo() {
		super();

	}

	public String getBillDate() {
		return billDate;
	}

	/**
	 * Appends to the caller's list without clearing it. If "items" is missing or not an array,
	 * nothing is added. A failure on a later element silently keeps the rows added before it.
	 */
	public void getBillJson(JSONObject readJSONObject, ArrayList<BillInfo> list) {

		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("items");
			BillInfo BillInfo = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				BillInfo = new BillInfo();
				// Values are trimmed, so " 12.50 " is stored as "12.50". optString returns an
				// empty string rather than null for an absent key, which keeps trim() from
				// throwing.
				BillInfo.billDate = jsonArray.getJSONObject(i).optString(
						"datetime").trim();
				BillInfo.timeIndex = jsonArray.getJSONObject(i).optString(
						"datetime_str").trim();
				BillInfo.Money = jsonArray.getJSONObject(i).optString("total").trim();
				BillInfo.ReMoneyId = jsonArray.getJSONObject(i).optString("zhaopin_fanfei_status").trim();
				list.add(BillInfo);
			}

		} catch (Exception e) {
		}

	}

	public String getMoney() {
		return Money;
	}

	public String getReMoneyId() {
		return ReMoneyId;
	}

	public String getState() {
		return State;
	}

	public String getSystemTodayTime() {
		return systemTodayTime;
	}

	public String getSystemYestodayTime() {
		return systemYestodayTime;
	}

	public String getTimeIndex() {
		return timeIndex;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public void setReMoneyId(String reMoneyId) {
		ReMoneyId = reMoneyId;
	}

	public void setState(String state) {
		State = state;
	}

	public void setSystemTodayTime(String systemTodayTime) {
		this.systemTodayTime = systemTodayTime;
	}

	public void setSystemYestodayTime(String systemYestodayTime) {
		this.systemYestodayTime = systemYestodayTime;
	}

	public void setTimeIndex(String timeIndex) {
		this.timeIndex = timeIndex;
	}

}
