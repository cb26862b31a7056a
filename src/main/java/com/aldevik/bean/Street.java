package com.aldevik.bean;

/**
 * 街道 (getcitystreet 的 items)
 */
public class Street {

	private int id;
	private String name;

	public Street() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
