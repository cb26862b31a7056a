/*
 * Holds one channel record as seven strings and fills a caller's list from the "items" array of a
 * JSON result. It can be passed between Android components through Parcelable. getMychannelNet
 * clears the list before filling it, so each call replaces the earlier contents. writeToParcel and
 * CREATOR must write and read the seven strings in the same order, or every later field is read
 * into the wrong slot.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyChannelInfo implements Parcelable{

	private String 
	id,
	channelNum,
	channelName,
	moblie,
	channelUserName,
	type,
	addbybaoming;


	/**
	 * The JSON keys differ from the setters: "bianhao" feeds channelNum, "mendianname" feeds
	 * channelName, and "username" feeds channelUserName. Because optString returns "" for a
	 * missing key, no field is left null by parsing.
	 */
	public void getMychannelNet(ArrayList<MyChannelInfo> myChannelNetlist,JSONObject result){
		// Clearing happens before the array is read. If "items" is missing, optJSONArray returns
		// null and the loop throws, and the list has already been emptied.
		myChannelNetlist.clear();
		JSONArray itemsArray=result.optJSONArray("items");
		
		for(int i=0;i<itemsArray.length();i++){
			JSONObject obj=itemsArray.optJSONObject(i);
			MyChannelInfo myChannelInfo=new MyChannelInfo();
			myChannelInfo.setId(obj.optString("id"));
			myChannelInfo.setChannelNum(obj.optString("bianhao"));
			myChannelInfo.setChannelName(obj.optString("mendianname"));
			myChannelInfo.setMoblie(obj.optString("mobile"));
			myChannelInfo.setChannelUserName(obj.optString("username"));
			myChannelInfo.setType(obj.optString("type"));
			myChannelInfo.setAddbybaoming(obj.optString("addbybaoming"));
			myChannelNetlist.add(myChannelInfo);
		}
	}
	
	
	public MyChannelInfo() {
		super();
	}

	
	

	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getAddbybaoming() {
		return addbybaoming;
	}





	public void setAddbybaoming(String addbybaoming) {
		this.addbybaoming = addbybaoming;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors; only strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format, and createFromParcel reads in the same order. Any
		// new field must be added at the same position in both methods.
		dest.writeString(id);
		dest.writeString(channelNum);
		dest.writeString(channelName);
		dest.writeString(moblie);
		dest.writeString(channelUserName);
		dest.writeString(type);
		dest.writeString(addbybaoming);
	}

	public static final Creator<MyChannelInfo> CREATOR = new Creator<MyChannelInfo>() {
		@Override
		public MyChannelInfo createFromParcel(Parcel source) {
			// The object is rebuilt through the no-arg constructor and setters. A null written by
			// writeString is read back as null.
			MyChannelInfo myChannelInfo = new MyChannelInfo();
			myChannelInfo.setId(source.readString());
			myChannelInfo.setChannelNum(source.readString());
			myChannelInfo.setChannelName(source.readString());
			myChannelInfo.setMoblie(source.readString());
			myChannelInfo.setChannelUserName(source.readString());
			myChannelInfo.setType(source.readString());
			myChannelInfo.setAddbybaoming(source.readString());
			return myChannelInfo;
		}
		@Override
		public MyChannelInfo[] newArray(int size) {
			// Parcel uses this for typed arrays. It returns an array of the requested size with
			// every slot null.
			return new MyChannelInfo[size];
		}
	};

}
