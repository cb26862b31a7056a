/*
 * Mutable holder for one slot: id, text, price, publish count, remaining count for the month,
 * selection flag, required days and state. Setters store values as given without range checks.
 * Until they are set, strings are null, numbers 0 and check false.
 */
package com.aldevik.info;

/**
 * 坑位信息
 */
public class SlotInfo {
	private String id;
	private String info;
	/**
	 * A double, so amounts are binary floating-point values.
	 */
	private double money;

	/***　发布数量　*/
	private int number;
	/*** 该月剩余 */
	private int rest;
	/***选中状态 true:选中*/
	private boolean check;
	/*** 工龄达到多少天才可以招聘 **/
	private int glday;

	/**
	 * Only changed through setState; defaults to 0.
	 */
	private int state;

	public int getGlday() {
		return glday;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public double getMoney() {
		return money;
	}

	public int getNumber() {
		return number;
	}

	public int getRest() {
		return rest;
	}

	public int getState() {
		return state;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setGlday(int glday) {
		this.glday = glday;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public void setState(int state) {
		this.state = state;
	}
}
