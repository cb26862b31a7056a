/*
 * Holds one sub-account as four identity strings plus two int values, filled either from a JSON
 * "items" array or from a Parcel. getSonAccountJson appends one instance per array element.
 * writeToParcel and CREATOR carry the same six fields, and both must keep one field order.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountManagerInfo implements Parcelable{

	private String userid;
	private String name;
	private String phone;
	private String username;
	private int placeJurisdiction;
	private int settlementJurisdiction;
	

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: four strings, then two
	 * ints; reordering only one side would shift every later value.
	 */
	public static final Parcelable.Creator<SubAccountManagerInfo> CREATOR = new Parcelable.Creator<SubAccountManagerInfo>() {

		@Override
		public SubAccountManagerInfo createFromParcel(Parcel source) {
			SubAccountManagerInfo mAccountInfo = new SubAccountManagerInfo();
			mAccountInfo.setUserid(source.readString());
			mAccountInfo.setName(source.readString());
			mAccountInfo.setPhone(source.readString());
			mAccountInfo.setUsername(source.readString());
			mAccountInfo.setPlaceJurisdiction(source.readInt());
			mAccountInfo.setSettlementJurisdiction(source.readInt());
			return mAccountInfo;
		}

		@Override
		public SubAccountManagerInfo[] newArray(int size) {
			return new SubAccountManagerInfo[size];
		}
	};

	public SubAccountManagerInfo(String userid, String name, String phone,
			String username, int placeJurisdiction,
			int settlementJurisdiction) {
		super();
		this.userid = userid;
		this.name = name;
		this.phone = phone;
		this.username = username;
		this.placeJurisdiction = placeJurisdiction;
		this.settlementJurisdiction = settlementJurisdiction;
	}

	public SubAccountManagerInfo() {
		super();
	}
	
	/**
	 * getJSONArray and getJSONObject throw JSONException for a missing "items" key or a non-object
	 * element; the catch ends the loop there, so rows parsed before the failure stay in the list
	 * and the caller is not told.
	 */
	public void getSonAccountJson(List<SubAccountManagerInfo> list, JSONObject json) {
		JSONArray object;
		try {
			object = json.getJSONArray("items");
		for (int i = 0; i < object.length(); i++) {
			JSONObject obj = object.getJSONObject(i);
			// The JSON keys differ from the field names: "truename" fills name, "mobile" fills
			// phone, "ischange_price" fills placeJurisdiction and "isfinance" fills
			// settlementJurisdiction; optInt yields 0 when a flag is missing or not numeric.
			list.add(new SubAccountManagerInfo(obj.optString("userid"), obj
					.optString("truename"), obj.optString("mobile"), obj
					.optString("username"), obj.optInt("ischange_price"),obj.optInt("isfinance")));
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPlaceJurisdiction() {
		return placeJurisdiction;
	}

	public void setPlaceJurisdiction(int placeJurisdiction) {
		this.placeJurisdiction = placeJurisdiction;
	}

	public int getSettlementJurisdiction() {
		return settlementJurisdiction;
	}

	public void setSettlementJurisdiction(int settlementJurisdiction) {
		this.settlementJurisdiction = settlementJurisdiction;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(username);
		dest.writeInt(placeJurisdiction);
		dest.writeInt(settlementJurisdiction);

	}

}
