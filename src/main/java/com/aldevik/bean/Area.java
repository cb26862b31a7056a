package com.aldevik.bean;

/**
 * 地区: id, 名称和名称的首字母(索引用)
 */
public class Area {

	private String id;
	private String name;
	private String letter;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
