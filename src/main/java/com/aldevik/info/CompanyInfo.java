/*
 * Holds one company listing as strings and builds such records from a JSON array. getBaseInfo is
 * an instance method that ignores its own object's fields; it appends one new CompanyInfo per
 * array element to the caller's list and never clears that list, so repeated calls accumulate
 * entries. Every field except huangyeid starts as "", so a fresh object returns "" rather than
 * null from those getters. getBaseInfo never sets huangyeid, so it stays null unless setHuangyeid
 * is called.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;

public class CompanyInfo {
	private String huangyeid;
	private String companyname = "";
	private String shortname = "";
	private String secondname = "";
	private String secondid = "";
	private String address = "";
	private String content = "";
	private String firstname = "";
	private String firstid = "";
	private String thirdname = "";
	private String thirdid = "";

	public String getAddress() {
		return address;
	}

	/**
	 * Each field re-fetches the element with getJSONObject(i), and any key missing from an element
	 * becomes "". If an element is not an object, the exception is swallowed with no trace. The
	 * loop then stops, and the entries added so far remain in the list.
	 */
	public void getBaseInfo(JSONArray jsonArray, ArrayList<CompanyInfo> companyInfoList) {
		try { // 解析json信息
			for (int i = 0; i < jsonArray.length(); i++) {
				CompanyInfo info = new CompanyInfo();

				info.setAddress(jsonArray.getJSONObject(i).optString("address"));
				info.setCompanyname(jsonArray.getJSONObject(i).optString("companyname"));
				info.setContent(jsonArray.getJSONObject(i).optString("content"));
				info.setSecondid(jsonArray.getJSONObject(i).optString("secondid"));
				info.setSecondname(jsonArray.getJSONObject(i).optString("secondname"));
				info.setShortname(jsonArray.getJSONObject(i).optString("shortname"));

				info.setFirstid(jsonArray.getJSONObject(i).optString("firstid"));
				info.setFirstname(jsonArray.getJSONObject(i).optString("firstname"));

				// The third id is taken from the "cityid" key, while the matching name still comes
				// from "thirdname"; a payload carrying "thirdid" would leave this field "".
				info.setThirdid(jsonArray.getJSONObject(i).optString("cityid"));
				info.setThirdname(jsonArray.getJSONObject(i).optString("thirdname"));

				companyInfoList.add(info);
			}
		} catch (Exception e) {
		}
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContent() {
		return content;
	}

	public String getFirstid() {
		return firstid;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getHuangyeid() {
		return huangyeid;
	}

	public String getSecondid() {
		return secondid;
	}

	public String getSecondname() {
		return secondname;
	}

	public String getShortname() {
		return shortname;
	}

	public String getThirdid() {
		return thirdid;
	}

	public String getThirdname() {
		return thirdname;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFirstid(String firstid) {
		this.firstid = firstid;
	}

	public void setFirstname(String firstName) {
		this.firstname = firstName;
	}

	public void setHuangyeid(String huangyeid) {
		this.huangyeid = huangyeid;
	}

	public void setSecondid(String secondid) {
		this.secondid = secondid;
	}

	public void setSecondname(String secondName) {
		this.secondname = secondName;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}

	public void setThirdname(String thirdName) {
		this.thirdname = thirdName;
	}

}
