package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 工友的工作经历 (gongyouget 的 jingliitems)
 */
public class Experience {

	private String company; // 公司名称
	private String start; // 开始时间
	private String end; // 结束时间, 空为至今

	public Experience(JSONObject o) {
		company = o.optString("companyname");
		start = o.optString("start");
		end = o.optString("end");
	}

	public String getCompany() {
		return company;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}
}
