/*
 * Parses feedback entries into a caller's list: question, answer, station name, state and a
 * reformatted time. It reads from an array under "item", in the singular, and appends to the list
 * without clearing it.
 */
package com.aldevik.info;

import android.text.TextUtils;

import com.aldevik.tool.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackInfo {
	private int state;
	private String answer;
	private String question;
	private String serviceStation;
	private String time;

	public String getAnswer() {
		return answer;
	}

	/**
	 * Any exception is swallowed silently, whether from a missing "item" array, a non-object
	 * element or the time formatting. The loop stops there, and entries added earlier stay in the
	 * list.
	 */
	public void getFeedInfos(ArrayList<FeedbackInfo> list, JSONObject result) {
		try {
			JSONArray jArray = result.getJSONArray("item");
			for (int i = 0; i < jArray.length(); i++) {
				FeedbackInfo info = new FeedbackInfo();
				// A blank or whitespace-only answer is stored as "" so nothing is shown. Otherwise
				// the untrimmed answer gets the prefix, e.g. "  " becomes "" and " ok" becomes
				// "回复： ok".
				if (TextUtils.isEmpty(jArray.getJSONObject(i).optString("answer").trim())) {
					info.setAnswer("");
				} else {
					info.setAnswer("回复：" + jArray.getJSONObject(i).optString("answer"));
				}
				info.setQuestion(jArray.getJSONObject(i).optString("question"));
				info.setServiceStation(jArray.getJSONObject(i).optString("mendianname"));
				info.setState(jArray.getJSONObject(i).optInt("state"));
				// The "qtime" string is trimmed before AppUtils.getTimeMonthDay receives it
				// together with the pattern "yyyy-MM-dd".
				info.setTime(AppUtils.getTimeMonthDay(jArray.getJSONObject(i).optString("qtime").trim(), "yyyy-MM-dd"));
				list.add(info);
			}
		} catch (Exception ex) {
		}
	}

	public String getQuestion() {
		return question;
	}

	public String getServiceStation() {
		return serviceStation;
	}

	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setServiceStation(String serviceStation) {
		this.serviceStation = serviceStation;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
