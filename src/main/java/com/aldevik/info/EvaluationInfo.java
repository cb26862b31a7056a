/*
 * Holds one evaluation entry: a date, the other party's name, an average score, three sub-scores
 * and a level name, all as strings, plus an int flag. getEvalueteMe and getMyEvaluate parse the
 * same "items" array shape into the caller's list and return that same list. They differ only in
 * the key that fills serviceSupplier: "from_mendian_name" in the first, "to_mendian_name" in the
 * second. Neither method clears the list, so calling either one twice appends the entries again.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationInfo {
	private String serviceSupplier;// 服务商、被服务商
	private String date;// 评价时间
	private String evaluatecount;// 评价总分
	private String dingdanShuxiDu;// 订单熟悉度
	private String serviceShuxiDu;// 服务熟悉度
	private String songrenJishiDu;// 送人及时度
	private String goJiMans;// 评价等级

	/**
	 * Not set by either constructor; it keeps 0 unless setIsZiying is called, which both parsers
	 * do after construction.
	 */
	private int isZiying;

	public EvaluationInfo() {
	}

	/**
	 * The parameter order is date first and supplier second, unlike the field order, so callers
	 * must pass the arguments in exactly this order.
	 */
	public EvaluationInfo(String date, String supplier, String evaluatecount, String dingdanShuxiDu, String serviceShuxiDu, String songrenJishiDu, String goJiMans) {
		this.date = date;
		serviceSupplier = supplier;
		this.evaluatecount = evaluatecount;
		this.dingdanShuxiDu = dingdanShuxiDu;
		this.serviceShuxiDu = serviceShuxiDu;
		this.songrenJishiDu = songrenJishiDu;
		this.goJiMans = goJiMans;
	}

	public String getDate() {
		return date;
	}

	public String getDingdanShuxiDu() {
		return dingdanShuxiDu;
	}

	public String getEvaluatecount() {
		return evaluatecount;
	}

	/**
	 * If "items" is missing or an element is not an object, the stack trace is printed. The same
	 * list is still returned, holding whatever was appended before the failure. Missing keys
	 * become "", and the scores are kept as strings with no numeric parsing.
	 */
	public ArrayList<EvaluationInfo> getEvalueteMe(ArrayList<EvaluationInfo> list, JSONObject json) {
		try {
			JSONArray jsonArr = json.getJSONArray("items");

			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);

				EvaluationInfo evalueteMeItem = new EvaluationInfo(jsonObj.optString("add_time"), jsonObj.optString("from_mendian_name"), jsonObj.optString("average_point"), jsonObj.optString("point1"), jsonObj.optString("point2"), jsonObj.optString("point3"), jsonObj.optString("level_name"));

				// The flag is read from the key "iszhiying"; a missing or non-numeric value gives
				// 0.
				evalueteMeItem.setIsZiying(jsonObj.optInt("iszhiying"));
				list.add(evalueteMeItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getGoJiMans() {
		return goJiMans;
	}

	public int getIsZiying() {
		return isZiying;
	}

	/**
	 * Identical to getEvalueteMe except that serviceSupplier comes from "to_mendian_name", so a
	 * change to the shared keys has to be made in both methods.
	 */
	public ArrayList<EvaluationInfo> getMyEvaluate(ArrayList<EvaluationInfo> list, JSONObject json) {
		try {
			JSONArray jsonArr = json.getJSONArray("items");

			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);

				EvaluationInfo evalueteItem = new EvaluationInfo(jsonObj.optString("add_time"), jsonObj.optString("to_mendian_name"), jsonObj.optString("average_point"), jsonObj.optString("point1"), jsonObj.optString("point2"), jsonObj.optString("point3"), jsonObj.optString("level_name"));

				evalueteItem.setIsZiying(jsonObj.optInt("iszhiying"));
				list.add(evalueteItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getServiceShuxiDu() {
		return serviceShuxiDu;
	}

	public String getServiceSupplier() {
		return serviceSupplier;
	}

	public String getSongrenJishiDu() {
		return songrenJishiDu;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDingdanShuxiDu(String dingdanShuxiDu) {
		this.dingdanShuxiDu = dingdanShuxiDu;
	}

	public void setEvaluatecount(String evaluatecount) {
		this.evaluatecount = evaluatecount;
	}

	public void setGoJiMans(String goJiMans) {
		this.goJiMans = goJiMans;
	}

	public void setIsZiying(int isZiying) {
		this.isZiying = isZiying;
	}

	public void setServiceShuxiDu(String serviceShuxiDu) {
		this.serviceShuxiDu = serviceShuxiDu;
	}

	public void setServiceSupplier(String serviceSupplier) {
		this.serviceSupplier = serviceSupplier;
	}

	public void setSongrenJishiDu(String songrenJishiDu) {
		this.songrenJishiDu = songrenJishiDu;
	}
}
