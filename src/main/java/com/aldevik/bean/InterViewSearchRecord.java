package com.aldevik.bean;

import com.tool.libirary.db.annotation.Table;

/**
 * 面试人员搜索记录: 每个用户在每个公司下搜索过的内容(姓名或身份证)
 */
@Table(name = "interview_search_record")
public class InterViewSearchRecord {

	private String userId;
	private String companyId;
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
