package com.aldevik.tool;

import java.io.Serializable;

/**
 * A key and its text. LetterItem builds on it and is passed on as Serializable, so the fields
 * here are serialized with it.
 */
public class KeyValue implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String key;
	protected String value;
	/** 条目类别，LetterItem 为 3 */
	protected int type;

	public KeyValue(int type) {
		this.type = type;
	}

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
