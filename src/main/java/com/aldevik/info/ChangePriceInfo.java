/*
 * Represents one price-change request row and parses a list of them from server JSON. getPrices,
 * called on any instance, refills the caller's list from the "items" array. It turns each numeric
 * status into display text through getstat and gives every row the same top-level "mobile" value.
 * Six strings go into a Parcel in the order writeToParcel writes them.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePriceInfo implements Parcelable {
	private String mendianName, peopleCount, time, stateStr, comName,
			servicePhone;

	public static final Parcelable.Creator<ChangePriceInfo> CREATOR = new ChangePriceInfoCreator();

	public String getMendianName() {
		return mendianName;
	}

	public String getPeopleCount() {
		return peopleCount;
	}

	public String getTime() {
		return time;
	}

	public String getStateStr() {
		return stateStr;
	}

	public void setMendianName(String mendianName) {
		this.mendianName = mendianName;
	}

	public void setPeopleCount(String peopleCount) {
		this.peopleCount = peopleCount;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mendianName);
		dest.writeString(peopleCount);
		dest.writeString(time);
		dest.writeString(stateStr);
		dest.writeString(comName);
		dest.writeString(servicePhone);

	}

	public void getPrices(JSONObject o, ArrayList<ChangePriceInfo> priceList) {
		// The list is cleared before parsing. A missing "items" array makes optJSONArray return
		// null, length() throws into the empty catch, and the list stays empty. A failure partway
		// through keeps the rows added so far.
		priceList.clear();
		try {
			JSONArray items = o.optJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				ChangePriceInfo priceInfo = new ChangePriceInfo();
				priceInfo.setMendianName(items.getJSONObject(i).optString(
						"songren_mendianname"));
				priceInfo.setPeopleCount(items.getJSONObject(i).optString(
						"users_num"));
				priceInfo.setTime(items.getJSONObject(i).optString("addtime"));
				priceInfo.setStateStr(getstat(items.getJSONObject(i).optInt(
						"status")));
				priceInfo.setComName(items.getJSONObject(i).optString(
						"company"));
				priceInfo.setServicePhone(o.optString("mobile"));
				priceList.add(priceInfo);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Maps status 0 to waiting for the broker's reply and 1 to broker agreed. Every other value,
	 * including negatives, reads as rejected.
	 */
	String getstat(int erroType) {
		String errotStr = "";
		switch (erroType) {
		case 0:
			errotStr = "等待经纪人回复";
			break;
		case 1:
			errotStr = "经纪人已同意";
			break;
		default:

			errotStr = "拒绝";
			break;
		}
		return errotStr;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
}
