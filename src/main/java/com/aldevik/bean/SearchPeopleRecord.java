package com.aldevik.bean;

import com.tool.libirary.db.annotation.Table;

/**
 * 搜索工友的历史关键字, 按用户存在本地数据库
 */
@Table(name = "search_people_record")
public class SearchPeopleRecord {

	private String userId; // 用户ID
	private String content; // 关键字

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
