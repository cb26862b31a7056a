/*
 * Serializable id/name pair with a boolean flag, sorted by its Integer key. The key starts as
 * null, the value as "" and the flag as false.
 */
package com.aldevik.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueItem implements Serializable, Comparable<KeyValueItem> {

	private static final long serialVersionUID = -7889020064527641378L;

	private Integer key;
	private String value = "";
	private boolean flag;

	public KeyValueItem() {
	}

	public KeyValueItem(int key, String value) {
		setKey(key);
		setValue(value);
	}

	/**
	 * Integer.valueOf throws NumberFormatException for a non-numeric id such as "12a", and nothing
	 * here catches it.
	 */
	public KeyValueItem(String id, String name) {

		this.key = Integer.valueOf(id);
		this.value = name;

	}

	/**
	 * A null object, or a missing "id", leaves key null and value "". If "id" parses but "name" is
	 * missing, the key is set and the value stays "". Only JSONException is caught, so a
	 * non-numeric id still throws.
	 */
	public KeyValueItem(JSONObject itemInfo) {

		if (itemInfo != null) {
			try {
				this.key = Integer.valueOf(itemInfo.getString("id"));
				this.value = itemInfo.getString("name");
			} catch (JSONException e) {

			}
		}
	}

	/**
	 * Compares by key only, unboxing through Integer.compareTo, so both items need a non-null key.
	 */
	public int compareTo(KeyValueItem another) {
		return this.getKey().compareTo(another.getKey());
	}

	public Integer getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
