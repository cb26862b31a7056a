package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 首页广告: 标题, 图片地址, 点击打开的网页地址
 */
public class Ad {

	private String title; // 标题
	private String image; // 图片地址
	private String url; // 网页地址, 空则不打开

	public Ad(JSONObject object) {
		title = object.optString("title");
		image = object.optString("img");
		url = object.optString("url");
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
