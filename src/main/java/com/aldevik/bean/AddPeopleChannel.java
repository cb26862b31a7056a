package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 补录工友时选择的渠道 (zmendian/searchChannel 的 items)
 */
public class AddPeopleChannel implements Parcelable {

	private String mendianId; // 渠道门店id
	private String id; // 渠道编号
	private String name; // 渠道名称
	private String phone; // 联系电话
	private int type; // 渠道类型 1-3

	public AddPeopleChannel() {
	}

	public String getMendianId() {
		return mendianId;
	}

	public void setMendianId(String mendianId) {
		this.mendianId = mendianId;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mendianId);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeInt(type);
	}

	public static final Parcelable.Creator<AddPeopleChannel> CREATOR = new Parcelable.Creator<AddPeopleChannel>() {
		@Override
		public AddPeopleChannel createFromParcel(Parcel source) {
			AddPeopleChannel channel = new AddPeopleChannel();
			channel.mendianId = source.readString();
			channel.id = source.readString();
			channel.name = source.readString();
			channel.phone = source.readString();
			channel.type = source.readInt();
			return channel;
		}

		@Override
		public AddPeopleChannel[] newArray(int size) {
			return new AddPeopleChannel[size];
		}
	};
}
