package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 送人的渠道 (gongyoupages 的 songren_items 中的一项)
 */
public class PeopleChannel implements Parcelable {

	private String id; // 渠道门店id
	private String name; // 渠道名称

	public PeopleChannel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<PeopleChannel> CREATOR = new Parcelable.Creator<PeopleChannel>() {
		@Override
		public PeopleChannel createFromParcel(Parcel source) {
			PeopleChannel channel = new PeopleChannel();
			channel.id = source.readString();
			channel.name = source.readString();
			return channel;
		}

		@Override
		public PeopleChannel[] newArray(int size) {
			return new PeopleChannel[size];
		}
	};
}
