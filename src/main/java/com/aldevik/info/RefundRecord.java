/*
 * Holds one refund line and parses refund responses. getJsonList turns the "items" array into
 * RefundRecord rows, and getPopCom and getPopSend turn the company and sender arrays into
 * CountItem filter options. All three clear the list passed in, fill it, print any exception, and
 * return that same list.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundRecord {
	private String id;
	private String serviceName;
	private String companyName;
	private String reMoney;
	private String pingtaipay;
	private String reMoneyNum;

	public RefundRecord() {

	}


	public RefundRecord(String id, String serviceName, String companyName,
			String reMoney, String pingtaipay, String reMoneyNum) {
		super();
		this.id = id;
		this.serviceName = serviceName;
		this.companyName = companyName;
		this.reMoney = reMoney;
		this.pingtaipay = pingtaipay;
		this.reMoneyNum = reMoneyNum;
	}


	public String getCompanyName() {
		return companyName;
	}

	public String getId() {
		return id;
	}

	/**
	 * Arguments are positional: users_num goes into the last slot, reMoneyNum, whereas
	 * CheckItemInfo takes it third. Every argument is a String, so a wrong order still compiles.
	 * Missing keys become empty strings, and a missing "items" array leaves the list empty.
	 */
	public ArrayList<RefundRecord> getJsonList(JSONObject json,
			ArrayList<RefundRecord> list) {
		list.clear();
		try {
			JSONArray jsonArray = json.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				RefundRecord refundRecord = new RefundRecord(jsonObject.optString("id"), jsonObject.optString("songren_mendianname"), jsonObject.optString("company_name"), jsonObject.optString("fanfei_money"), jsonObject.optString("pingtai_money"), jsonObject.optString("users_num"));
				list.add(refundRecord);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	/**
	 * getString throws when "company" or "id" is missing, which ends the loop and keeps the
	 * options read so far. An id of "0" passes true as the first CountItem argument, so
	 * {"id":"0","company":"A"} gives true, "0", "A".
	 */
	public ArrayList<CountItem> getPopCom(ArrayList<CountItem> list, JSONObject readJSONObject) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("companyitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("company");
				String id = jsonObject.getString("id");
				CountItem CountItem = new CountItem(id.equals("0"), id, name, null, null);
				list.add(CountItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same as getPopCom, but over "songrenitems", with "mendianname" as the label and "mendianid"
	 * as the id.
	 */
	public ArrayList<CountItem> getPopSend(ArrayList<CountItem> list, JSONObject readJSONObject) {
		list.clear();
		try {
			JSONArray jsonArray = readJSONObject.getJSONArray("songrenitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("mendianname");
				String id = jsonObject.getString("mendianid");
				CountItem CountItem = new CountItem(id.equals("0"), id, name, null, null);
				list.add(CountItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}



	public String getReMoney() {
		return reMoney;
	}

	public String getReMoneyNum() {
		return reMoneyNum;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setId(String id) {
		this.id = id;
	}



	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setReMoney(String reMoney) {
		this.reMoney = reMoney;
	}

	public void setReMoneyNum(String reMoneyNum) {
		this.reMoneyNum = reMoneyNum;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
