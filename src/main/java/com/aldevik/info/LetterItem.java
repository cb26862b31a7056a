/*
 * Sortable entry that copies key and value from a KeyValue, adds an index letter and a contact
 * flag, and orders by key. Both constructors pass 3 to the KeyValue constructor.
 */
package com.aldevik.info;

import java.io.Serializable;

import com.aldevik.tool.KeyValue;

public class LetterItem extends KeyValue implements Serializable, Comparable<LetterItem> {

	private static final long serialVersionUID = 1920599697638258020L;
	private String letter = "";//索引字母
	private boolean flag;

	public LetterItem() {
		super(3);
	}
	
	/**
	 * Copies the key and value references from kv, so the letter stays "" until setLetter is
	 * called.
	 */
	public LetterItem(KeyValue kv, boolean contact) {
		super(3);
		this.key = kv.getKey();
		this.value = kv.getValue();
		this.flag = contact;
	}

	/**
	 * Only the key decides the order; the letter and the flag play no part.
	 */
	public int compareTo(LetterItem another) {
		return this.getKey().compareTo(another.getKey());
	}

	public String getLetter() {
		return letter;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

}
