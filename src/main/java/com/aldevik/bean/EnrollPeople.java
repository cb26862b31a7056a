package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 人才投递的报名单 (zgongyou/receiveBaoming 的 items)
 */
public class EnrollPeople {

	private int id; // 报名单id wapbaomingid
	private int userId; // 工友id
	private int recruitId; // 投递的招聘id
	private String recruitName; // 投递的企业-岗位
	private String name;
	private String sex;
	private int age;
	private String mobile;
	private String time; // 投递时间
	private int state; // 0=未处理 1=已处理

	public EnrollPeople() {
	}

	public void toObject(JSONObject o) {
		id = o.optInt("id");
		userId = o.optInt("userid");
		recruitId = o.optInt("zhaopinid");
		recruitName = o.optString("zhaopinname");
		name = o.optString("truename");
		sex = o.optString("sex");
		age = o.optInt("age");
		mobile = o.optString("mobile");
		time = o.optString("addtime");
		state = o.optInt("state");
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public int getRecruitId() {
		return recruitId;
	}

	public String getRecruitName() {
		return recruitName;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTime() {
		return time;
	}

	public int getState() {
		return state;
	}
}
