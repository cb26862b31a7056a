/*
 * Holds seven text values of one check-list record, filled through the seven-argument constructor
 * or the setters. It does no parsing or conversion.
 */
package com.aldevik.info;

public class CheckItemInfo {
	private String id;
	private String ServiceMan;
	private String ReturnMoneyMans;
	private String ReturnMoney;
	private String PingTaiMoney;
	private String state;
	private String company;

	public CheckItemInfo() {
		super();
	}

	/**
	 * Every parameter is a String, so swapping two arguments still compiles. Callers must keep
	 * this exact order, as CheckDateInfo does when passing the keys id, songren_mendianname,
	 * users_num, fanfei_money, pingtai_money, zhaopin_fanfei_status and company_name.
	 */
	public CheckItemInfo(String id, String serviceMan,
			String returnMoneyMans, String returnMoney, String pingTaiMoney,
			String state, String company) {
		super();
		this.id = id;
		ServiceMan = serviceMan;
		ReturnMoneyMans = returnMoneyMans;
		ReturnMoney = returnMoney;
		PingTaiMoney = pingTaiMoney;
		this.state = state;
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public String getId() {
		return id;
	}

	public String getPingTaiMoney() {
		return PingTaiMoney;
	}

	public String getReturnMoney() {
		return ReturnMoney;
	}

	public String getReturnMoneyMans() {
		return ReturnMoneyMans;
	}

	public String getServiceMan() {
		return ServiceMan;
	}

	public String getState() {
		return state;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPingTaiMoney(String pingTaiMoney) {
		PingTaiMoney = pingTaiMoney;
	}

	public void setReturnMoney(String returnMoney) {
		ReturnMoney = returnMoney;
	}

	public void setReturnMoneyMans(String returnMoneyMans) {
		ReturnMoneyMans = returnMoneyMans;
	}

	public void setServiceMan(String serviceMan) {
		ServiceMan = serviceMan;
	}

	public void setState(String state) {
		this.state = state;
	}

}
