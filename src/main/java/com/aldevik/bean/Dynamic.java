package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 工友的动态 (usersdongtaipages 的 items)
 */
public class Dynamic {

	private int type; // 1=登记 2=报名 3=转报名 4=入职 5=离职 7=面试通过 8=面试未通过 9=未参加面试 10=入职失败 11=不符合 12=来源报名 13=推广登记 14=取消报名
	private String serviceName; // 服务点名称
	private String company; // 企业名称
	private String source; // 来源
	private String time; // 时间
	private String inTime; // 入职时间
	private String outTime; // 离职时间
	private String description; // 原因

	public Dynamic() {
	}

	public void toObject(JSONObject o) {
		type = o.optInt("type");
		serviceName = o.optString("fuwuname");
		company = o.optString("companyname");
		source = o.optString("source");
		time = o.optString("updatetime");
		inTime = o.optString("ruzhitime");
		outTime = o.optString("lizhitime");
		description = o.optString("description");
	}

	public int getType() {
		return type;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getCompany() {
		return company;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getInTime() {
		return inTime;
	}

	public String getOutTime() {
		return outTime;
	}

	public String getDescription() {
		return description;
	}
}
