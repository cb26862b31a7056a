package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 门店正在招聘的岗位 (zzhaopin/getMyZhaopin 的 items)
 */
public class CompanyPost {

	private int id; // 招聘id
	private String postName; // 岗位名称
	private String companyName; // 企业名称

	public CompanyPost() {
	}

	public void toObject(JSONObject o) {
		id = o.optInt("zhaopinid");
		postName = o.optString("jobname");
		companyName = o.optString("companyname");
	}

	public int getId() {
		return id;
	}

	public String getPostName() {
		return postName;
	}

	public String getCompanyName() {
		return companyName;
	}
}
