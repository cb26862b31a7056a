/*
 * Holds one money entry and parses a JSON response into a list of them. getList reads the "items"
 * array and appends one MoneyRecord per element to the caller's list. It takes strings with
 * optString and plusminus with optInt, so missing keys become empty strings or 0.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyRecord{
	
	private String bianhao, content, money, updatetime, starttime, endtime;
	private int plusminus;

	public String getBianhao() {
		return bianhao;
	}

	public String getContent() {
		return content;
	}

	public String getEndtime() {
		return endtime;
	}

	/**
	 * Appends without clearing data and returns nothing. If "items" is missing, optJSONArray gives
	 * null and the resulting exception is swallowed, leaving data unchanged. A non-object element
	 * likewise ends the loop, keeping the earlier rows.
	 */
	public void getList(JSONObject json,ArrayList<MoneyRecord> data){

		try {
			JSONArray array = json.optJSONArray("items");
			for (int i=0; i<array.length(); i++){
				MoneyRecord infos = new MoneyRecord();
				// optJSONObject(i) is looked up again for each field, but all seven reads see the
				// same element.
				infos.setBianhao(array.optJSONObject(i).optString("bianhao"));
				infos.setContent(array.optJSONObject(i).optString("content"));
				infos.setMoney(array.optJSONObject(i).optString("money"));
				infos.setPlusminus(array.optJSONObject(i).optInt("plusminus"));
				infos.setUpdatetime(array.optJSONObject(i).optString("updatetime"));
				infos.setStarttime(array.optJSONObject(i).optString("starttime"));
				infos.setEndtime(array.optJSONObject(i).optString("endtime"));
				data.add(infos);
			}

		}catch (Exception e){}
	}

	public String getMoney() {
		return money;
	}

	public int getPlusminus() {
		return plusminus;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPlusminus(int plusminus) {
		this.plusminus = plusminus;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
