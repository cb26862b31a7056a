package com.aldevik.bean;

/**
 * 企业图片: 服务器路径(提交时使用)和显示地址
 */
public class CompanyImage {

	private int id;
	private String path; // imgurl_str
	private String url; // imgurl

	public CompanyImage(int id, String path, String url) {
		this.id = id;
		this.path = path;
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}
}
