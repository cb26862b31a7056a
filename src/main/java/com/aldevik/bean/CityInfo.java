/*
 * City entry read from JSON arrays. son keeps the child "items" list as raw JSON text, which can
 * be handed back to getCitys to read the next level. The comparator orders entries by cityLetter,
 * with "@" first and "#" last.
 */
package com.aldevik.bean;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;

@Table(name = "CityInfo")
public class CityInfo {
	private String name; //名字
	private String code; //编号
	private String son ; //下一级items

	@Ignore
	private boolean check;
	@Ignore
	private String  cityLetter;

	public CityInfo() {}
	
	public CityInfo(String name, String code, String cityLetter) {
		this.name = name;
		this.code = code;
		this.cityLetter = cityLetter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSon() {
		return son;
	}

	public void setSon(String son) {
		this.son = son;
	}
	
	/**
	 * Appends to the list without clearing it. A failure to parse the text or any element stops
	 * the loop quietly and keeps the entries added before it.
	 */
	public void getCitys(String alljson,ArrayList<CityInfo> list){
		try {
			JSONArray array=new JSONArray(alljson);
			for (int i = 0; i <array.length(); i++) {
				CityInfo object = new CityInfo();
				object.setCode(array.getJSONObject(i).optString("id"));
				object.setName(array.getJSONObject(i).optString("name"));
				object.setCityLetter(array.getJSONObject(i).optString("firstletter"));
				object.setSon(array.getJSONObject(i).optString("items"));
				list.add(object);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Unlike getCitys, takes an already-parsed array and clears the list first; failures are
	 * swallowed the same way.
	 */
	public void getZpCitys(JSONArray array,ArrayList<CityInfo> list){
		try {
			list.clear();
			for (int i = 0; i <array.length(); i++) {
				CityInfo object = new CityInfo();
				object.setCode(array.getJSONObject(i).optString("id"));
				object.setName(array.getJSONObject(i).optString("name"));
				object.setCityLetter(array.getJSONObject(i).optString("firstletter"));
				object.setSon(array.getJSONObject(i).optString("items"));
				list.add(object);
			}
		} catch (Exception e) {
		}
	}

	public String getCityLetter() {
		return cityLetter;
	}

	public void setCityLetter(String cityLetter) {
		this.cityLetter = cityLetter;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
	
	/**
	 * A non-static inner class, so it needs an enclosing CityInfo instance to be created. A null
	 * letter, which the three-argument constructor allows, throws in equals.
	 */
	class PinyinComparator implements Comparator<CityInfo> {
		@Override
		public int compare(CityInfo o1, CityInfo o2) {
			if (o1.getCityLetter().equals(o2.getCityLetter())) {
				return 0;
			}
			// "@" sorts before any other letter and "#" after any other: "@" against "B" gives -1,
			// and "#" against "A" gives 1. Other pairs fall back to String order, where "" sorts
			// before "A".
			if (o1.getCityLetter().equals("@")
					|| o2.getCityLetter().equals("#")) {
				return -1;
			} else if (o1.getCityLetter().equals("#")
					|| o2.getCityLetter().equals("@")) {
				return 1;
			} else {
				return o1.getCityLetter().compareTo(o2.getCityLetter());
			}
		}
	}
}
