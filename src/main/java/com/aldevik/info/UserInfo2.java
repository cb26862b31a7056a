/*
 * Holds one person's record from a list payload, with every field kept as a string. getList is an
 * instance method that ignores its own fields. It appends one new UserInfo2 per element of "items"
 * to the caller's list and never clears that list, so repeated calls accumulate entries. Fields on
 * an object not filled by getList stay null until their setters run.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo2 {
	private String truename;
	private String fabuname;
	private String ruzhitime;
	private String lizhitime;
	private String companyname;
	private String sex;
	private String age;
	private String pay;
	private String pingtaipay;
	private String updatetime;
	private String userstate_str;

	public String getAge() {
		return age;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getFabuname() {
		return fabuname;
	}

	/**
	 * optJSONArray returns null when "items" is missing or is not an array. The call to
	 * array.length() then throws, the catch swallows it with no trace, and the list is left
	 * unchanged. A non-object element also ends the loop silently, keeping the entries already
	 * added. Within an element, any missing key becomes "".
	 */
	public void getList(JSONObject jobj, ArrayList<UserInfo2> subList) {
		try {
			JSONArray array = jobj.optJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				UserInfo2 info=new UserInfo2();
				info.setPay(array.getJSONObject(i).optString("pay"));
				info.setTruename(array.getJSONObject(i).optString("truename"));
				// fabuname is filled from the key "fuwuname", not "fabuname".
				info.setFabuname(array.getJSONObject(i).optString("fuwuname"));
				info.setRuzhitime(array.getJSONObject(i).optString("ruzhitime"));
				info.setLizhitime(array.getJSONObject(i).optString("lizhitime"));
				info.setCompanyname(array.getJSONObject(i).optString("companyname"));
				info.setSex(array.getJSONObject(i).optString("sex"));
				info.setAge(array.getJSONObject(i).optString("age"));
				info.setPingtaipay(array.getJSONObject(i).optString("pingtaipay"));
				// updatetime is filled from the key "fanlitime"; no "updatetime" key is read.
				info.setUpdatetime(array.getJSONObject(i).optString("fanlitime"));
				info.setUserstate_str(array.getJSONObject(i).optString("userstate_str"));
				subList.add(info);
			}
		} catch (Exception e) {

		}
	}

	public String getLizhitime() {
		return lizhitime;
	}

	public String getPay() {
		return pay;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public String getRuzhitime() {
		return ruzhitime;
	}

	public String getSex() {
		return sex;
	}

	public String getTruename() {
		return truename;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getUserstate_str() {
		return userstate_str;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setFabuname(String fabuname) {
		this.fabuname = fabuname;
	}

	public void setLizhitime(String lizhitime) {
		this.lizhitime = lizhitime;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setRuzhitime(String ruzhitime) {
		this.ruzhitime = ruzhitime;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setUserstate_str(String userstate_str) {
		this.userstate_str = userstate_str;
	}

}
