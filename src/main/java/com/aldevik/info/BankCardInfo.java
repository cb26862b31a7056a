/*
 * Holds one bank card's fields and turns a JSON array of card objects into a list of them.
 * GetBankList builds a new instance for each element, so the instance it is called on only serves
 * as an entry point and its own fields are not changed.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;

public class BankCardInfo {
	private String name;
	private String bankName;
	private String id;
	private String idstr;
	private String zym;
	private boolean isCheck;

	/**
	 * Appends to the list without clearing it. A key missing from an element becomes an empty
	 * string through optString. An element that is not an object throws, which ends the loop
	 * silently and keeps the cards already added.
	 */
	public void GetBankList(JSONArray json, ArrayList<BankCardInfo> list) {
		try {
			for (int i = 0; i < json.length(); i++) {
				BankCardInfo bankCardInfo = new BankCardInfo();
				bankCardInfo.setBankName(json.getJSONObject(i).optString(
						"bank"));
				bankCardInfo.setId(json.getJSONObject(i).optString("id"));
				bankCardInfo.setIdstr(json.getJSONObject(i).optString(
						"card_number"));
				bankCardInfo.setName(json.getJSONObject(i).optString("name"));
				list.add(bankCardInfo);
			}
		} catch (Exception e) {
		}
	}

	public String getBankName() {
		return bankName;
	}

	public String getId() {
		return id;
	}

	public String getIdstr() {
		return idstr;
	}

	public String getName() {
		return name;
	}

	public String getZym() {
		return zym;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZym(String zym) {
		this.zym = zym;
	}

}
