/*
 * Holds one row of per-company counts and can fill a caller's list of such rows from a JSON array.
 * getInfos builds each row from two caller-chosen keys and marks only the first row with flag. The
 * count fields and hasNext are set separately, through setters.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;

public class CountItem {
	private boolean flag;
	private boolean hasNext;
	private String id;
	private String company;
	private String countLeft;
	private String countRight;

	public CountItem() {
	}

	public CountItem(boolean flag, String id, String company) {
		super();
		this.flag = flag;
		this.id = id;
		this.company = company;
	}
	public CountItem(boolean flag, String id, String company,
			String countLeft, String countRight) {
		super();
		this.flag = flag;
		this.id = id;
		this.company = company;
		this.countLeft = countLeft;
		this.countRight = countRight;
	}
	public String getCompany() {
		return company;
	}
	public String getCountLeft() {
		return countLeft;
	}
	public String getCountRight() {
		return countRight;
	}
	public String getId() {
		return id;
	}
	/**
	 * Clears mArryList first, then adds one item per array element, reading id and company under
	 * the keys strId and strCompany; none of this object's own fields are used. If an element is
	 * not an object, the loop stops and the list keeps the rows added before it.
	 */
	public void getInfos(JSONArray jsonArray,ArrayList<CountItem> mArryList,String strId,String strCompany) {
		try {
			mArryList.clear();
			for(int i=0;i<jsonArray.length();i++){
				// i == 0 gives flag true only to the first element; e.g. three elements yield
				// true, false, false.
				CountItem item=new CountItem(i == 0, jsonArray.getJSONObject(i)
						.optString(strId),	jsonArray.getJSONObject(i).optString(strCompany));
				mArryList.add(item);
			}
		} catch (Exception e) {

		}
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCountLeft(String countLeft) {
		this.countLeft = countLeft;
	}
	public void setCountRight(String countRight) {
		this.countRight = countRight;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	public void setId(String id) {
		this.id = id;
	}
}
