package com.aldevik.bean;

/**
 * 一条搜索历史
 */
public class SearchInfo {

	private String content; // 搜索内容

	public SearchInfo(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
