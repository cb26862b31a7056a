/*
 * Holds one employment row and builds lists of them from a JSON response. getJsonList walks the
 * response's "items" array and appends one EmploymentRecord per element to the caller's list. It
 * reads each field with optString or optInt, so a missing key becomes an empty string or 0 instead
 * of an error.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmploymentRecord {
	private String name, reMoney, injob, outjob, pingtaipay, state_str, day, paytype;
	private int state_int;

	/**
	 * Leaves every string field null and state_int 0; getJsonList reads no instance fields, so an
	 * instance made this way is enough to call it.
	 */
	public EmploymentRecord() {

	}

	public EmploymentRecord(String name, String reMoney, String injob,
			String outjob, String pingtaipay, String state_str, String day, String paytype, int state_int) {
		super();
		this.name = name;
		this.reMoney = reMoney;
		this.injob = injob;
		this.outjob = outjob;
		this.pingtaipay = pingtaipay;
		this.state_str = state_str;
		this.day = day;
		this.paytype = paytype;
		this.state_int = state_int;
	}

	public String getDay() {
		return day;
	}

	public String getInjob() {
		return injob;
	}

	/**
	 * Appends to data without clearing it. If "items" is absent or an element is not an object,
	 * the JSONException is caught and its stack trace printed. data is then returned holding any
	 * rows added before the failure.
	 */
	public ArrayList<EmploymentRecord> getJsonList(JSONObject json,ArrayList<EmploymentRecord> data){
		try {
			JSONArray array = json.getJSONArray("items");
			for (int i = 0; i < array.length(); i++){
				JSONObject jsonObj = array.getJSONObject(i);
				// JSON keys map to differently named fields: "pay" to reMoney, "ruzhi_time" to
				// injob, "lizhi_time" to outjob, "user_status_str" to state_str and "user_status"
				// to state_int. The arguments must follow the constructor's parameter order.
				data.add(new EmploymentRecord(jsonObj.optString("truename"),
						jsonObj.optString("pay"), jsonObj.optString("ruzhi_time"),
						jsonObj.optString("lizhi_time"),jsonObj.optString("pingtaipay"), jsonObj
								.optString("user_status_str"),jsonObj.optString("day"),
						jsonObj.optString("paytype"), jsonObj.optInt("user_status")));
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getName() {
		return name;
	}

	public String getOutjob() {
		return outjob;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public String getReMoney() {
		return reMoney;
	}

	public int getState_int() {
		return state_int;
	}

	public String getState_str() {
		return state_str;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setInjob(String injob) {
		this.injob = injob;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutjob(String outjob) {
		this.outjob = outjob;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setReMoney(String reMoney) {
		this.reMoney = reMoney;
	}

	public void setState_int(int state_int) {
		this.state_int = state_int;
	}

	public void setState_str(String state_str) {
		this.state_str = state_str;
	}

}
