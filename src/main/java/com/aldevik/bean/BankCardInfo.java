/*
 * Turns a JSON array of bank cards into BankCardInfo rows appended to the caller's list; the
 * selection flag and zym are never set by the parser.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;

public class BankCardInfo {
	private String name;
	private String id;
	private String idstr;
	private String bankName;
	private boolean isCheck;
	/**
	 * Appends without clearing, so calling it twice duplicates the cards. Any failure, such as a
	 * null array or an element that is not an object, ends the loop silently and keeps the cards
	 * added before it.
	 */
	public void GetBankList(JSONArray total,ArrayList<BankCardInfo> list){
		try {
			for (int i = 0; i < total.length(); i++) {
				BankCardInfo object = new BankCardInfo();
				object.setBankName(total.getJSONObject(i).optString("bank"));
				object.setId(total.getJSONObject(i).optString("id"));
				object.setIdstr(total.getJSONObject(i).optString("card_number"));
				object.setName(total.getJSONObject(i).optString("name"));
				list.add(object);
			}
		} catch (Exception e) {
		}
	}
	private String zym;
	public String getZym() {
		return zym;
	}
	public void setZym(String zym) {
		this.zym = zym;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
