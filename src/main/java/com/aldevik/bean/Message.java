package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 消息: id, 内容 (html), 时间 (yyyy-MM-dd HH:mm:ss), 是否已读
 */
public class Message {

	private int id; // 消息id
	private String content; // 内容
	private String date; // 时间
	private int isRead; // 0=未读 1=已读

	public Message(JSONObject object) {
		id = object.optInt("id");
		content = object.optString("content");
		date = object.optString("updatetime");
		isRead = object.optInt("isread");
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getIsRead() {
		return isRead;
	}
}
