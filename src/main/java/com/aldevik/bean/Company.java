package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店合作的企业: 黄页id和名称, 招聘状态和新报名人数
 */
public class Company implements Parcelable {

	private String id; // 黄页id
	private String name; // 企业名称
	private int state; // 招聘状态 1=招聘中 2=未发布 3=已停止
	private int count; // 新报名人数

	public Company() {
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(state);
		dest.writeInt(count);
	}

	public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
		@Override
		public Company createFromParcel(Parcel source) {
			Company company = new Company();
			company.id = source.readString();
			company.name = source.readString();
			company.state = source.readInt();
			company.count = source.readInt();
			return company;
		}

		@Override
		public Company[] newArray(int size) {
			return new Company[size];
		}
	};
}
