package com.aldevik.bean;

/**
 * 发布招聘可选的岗位类型 (getPosition 的 data 及其 items)
 */
public class ReleaseRecruitPost {

	private int id;
	private String name;

	public ReleaseRecruitPost(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
