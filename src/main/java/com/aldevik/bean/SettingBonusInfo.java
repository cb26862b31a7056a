/*
 * Models one bonus-settlement row as eight string fields and turns a JSON response into a list of
 * such rows. getSettingBonus reads the "items" array and fills a fresh instance for each element
 * through the setters, so the caller supplies the list and any instance can do the parsing.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingBonusInfo {
	
	private String truename;
	private String jiesuantype;
	private String companyname;
	private String addmanname;
	private String huangyeid;
	private String anzhiUserid;
	private String jiesuanUserid;
	/**
	 * Kept as the raw JSON text; no numeric parsing happens here.
	 */
	private String money;
	
	/**
	 * Appends one entry per object element of "items" to the caller's list, in array order, and leaves
	 * existing entries in place. The receiver itself is never modified, so any instance can serve
	 * as the parser.
	 */
	public void getSettingBonus(ArrayList<SettingBonusInfo> mSettingBonus,JSONObject object) {
		// optJSONArray yields null when "items" is absent or is not an array, so such a response
		// adds nothing and throws nothing.
		JSONArray mArray = object.optJSONArray("items");
		if (mArray == null) {
			return;
		}
		for (int i = 0; i < mArray.length(); i ++) {
			// Elements that are not objects, such as a number or a JSON null inside the array,
			// come back null and are skipped, so the list can grow by fewer than mArray.length()
			// entries.
			JSONObject mObj = mArray.optJSONObject(i);
			if (mObj == null) {
				continue;
			}
			SettingBonusInfo mBonus = new SettingBonusInfo();
			// optString gives an empty string for a missing key, so each field set here is
			// non-null; snake_case keys feed camelCase setters, e.g. "anzhi_userid" fills
			// anzhiUserid.
			mBonus.setHuangyeid(mObj.optString("huangyeid"));
			mBonus.setCompanyname(mObj.optString("companyname"));
			mBonus.setAnzhiUserid(mObj.optString("anzhi_userid"));
			mBonus.setJiesuanUserid(mObj.optString("jiesuan_userid"));
			mBonus.setJiesuantype(mObj.optString("jiesuan_type"));
			mBonus.setMoney(mObj.optString("money"));
			mBonus.setTruename(mObj.optString("truename"));
			mSettingBonus.add(mBonus);
		}
	}
	
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getJiesuantype() {
		return jiesuantype;
	}
	public void setJiesuantype(String jiesuantype) {
		this.jiesuantype = jiesuantype;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getAddmanname() {
		return addmanname;
	}
	public void setAddmanname(String addmanname) {
		this.addmanname = addmanname;
	}
	public String getHuangyeid() {
		return huangyeid;
	}
	public void setHuangyeid(String huangyeid) {
		this.huangyeid = huangyeid;
	}
	public String getAnzhiUserid() {
		return anzhiUserid;
	}
	public void setAnzhiUserid(String anzhiUserid) {
		this.anzhiUserid = anzhiUserid;
	}
	public String getJiesuanUserid() {
		return jiesuanUserid;
	}
	public void setJiesuanUserid(String jiesuanUserid) {
		this.jiesuanUserid = jiesuanUserid;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
