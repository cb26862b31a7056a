/*
 * Holds one staff member's name, status code, two time strings, status text and an HTML fee
 * summary, and parses a JSON array of staff objects. getList builds the fee summary from each
 * member's "fanfei" entries and passes everything to the six-argument constructor.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfo {
	private String paytype;
	private String name;
	private String ruzhiTime;
	private String lizhiTime;
	private String state;
	private String zpMoney;
	private int status;

	public StaffInfo() {
		super();
	}

	public StaffInfo(String name, int status, String ruzhiTime,
			String lizhiTime, String state, String zpMoney) {
		super();
		this.name = name;
		this.status = status;
		this.ruzhiTime = ruzhiTime;
		this.lizhiTime = lizhiTime;
		this.state = state;
		this.zpMoney = zpMoney;
	}

	/**
	 * Appends without clearing, and an absent "user_status" reads as 0. If an element or a fee
	 * entry is not a JSON object, the exception ends the whole parse and is printed, and the
	 * members already added are kept.
	 */
	public void getList(JSONArray jsonArray, ArrayList<StaffInfo> list) {
		StaffInfo StaffInfo;
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String name = obj.optString("truename");
				int status = obj.optInt("user_status");
				String ruzhiTime = obj.optString("ruzhi_time");
				String lizhiTime = obj.optString("lizhi_time");
				String state = obj.optString("user_status_str");
				// optJSONArray returns null when "fanfei" is absent or not an array. The fee loop
				// below is then skipped, and this staff member gets empty fee text.
				JSONArray jsonArrayfee = obj.optJSONArray("fanfei");
				StringBuffer zpFeeStr = new StringBuffer();
				for (int j = 0; jsonArrayfee != null && j < jsonArrayfee.length(); j++) {
					JSONObject objfee = jsonArrayfee.getJSONObject(j);
					// paytype 1 gives a line with the "day" count and the "pay" amount. Any other
					// value, including a missing one read as 0, gives the other line, which shows
					// only the amount. Each line ends in <br>, so two fee entries give two lines.
					if (objfee.optInt("paytype") == 1) {
						zpFeeStr.append("招   聘   费: <font color='#333333'>"
								+ objfee.optString("day")
								+ "天</font><font color='#F98200'>"
								+ objfee.optString("pay")
								+ "</font><font color='#333333'>元/人</font><br>");
					} else {
						zpFeeStr.append("管   理   费: <font color='#F98200'>"
								+ objfee.optString("pay")
								+ "</font><font color='#333333'>元/月/人</font><br>");
					}

				}
				// This also sets zpMoney on the instance getList runs on, so after the call it
				// holds the last member's fee text.
				zpMoney = zpFeeStr.toString();
				StaffInfo = new StaffInfo(name, status, ruzhiTime, lizhiTime,
						state, zpMoney);
				list.add(StaffInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getLizhiTime() {
		return lizhiTime;
	}

	public String getName() {
		return name;
	}

	public String getRuzhiTime() {
		return ruzhiTime;
	}

	public String getState() {
		return state;
	}

	public int getStatus() {
		return status;
	}

	public String getZpMoney() {
		return zpMoney;
	}

	public void setLizhiTime(String lizhiTime) {
		this.lizhiTime = lizhiTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRuzhiTime(String ruzhiTime) {
		this.ruzhiTime = ruzhiTime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setZpMoney(String zpMoney) {
		this.zpMoney = zpMoney;
	}

}
