package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 工友的服务备注 (usersrecordpages 的 items)
 */
public class Record {

	private String company; // 门店名称
	private String name; // 记录人
	private String time; // 时间
	private String descripation; // 内容

	public Record() {
	}

	public void toObject(JSONObject o) {
		company = o.optString("mendianname");
		name = o.optString("fuwuname");
		time = o.optString("updatetime");
		descripation = o.optString("description");
	}

	public String getCompany() {
		return company;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getDescripation() {
		return descripation;
	}
}
