package com.aldevik.bean;

/**
 * 安置或结算负责人 (getWorker 的 items)
 */
public class PriceOrAccountants {

	private int id; // userid
	private String name; // 真实姓名
	private String account; // 账号

	public PriceOrAccountants(int id, String name, String account) {
		this.id = id;
		this.name = name;
		this.account = account;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAccount() {
		return account;
	}
}
