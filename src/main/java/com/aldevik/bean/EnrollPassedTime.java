package com.aldevik.bean;

/**
 * 按日期统计的报名/面试通过人数 (baomingPagesByTime 的 items)
 */
public class EnrollPassedTime {

	private String date;
	private String count;
	private String manCount;
	private String womenCount;
	private String minAge;
	private String maxAge;

	public EnrollPassedTime(String date, String count, String manCount, String womenCount, String minAge, String maxAge) {
		this.date = date;
		this.count = count;
		this.manCount = manCount;
		this.womenCount = womenCount;
		this.minAge = minAge;
		this.maxAge = maxAge;
	}

	public String getDate() {
		return date;
	}

	public String getCount() {
		return count;
	}

	public String getManCount() {
		return manCount;
	}

	public String getWomenCount() {
		return womenCount;
	}

	public String getMinAge() {
		return minAge;
	}

	public String getMaxAge() {
		return maxAge;
	}
}
