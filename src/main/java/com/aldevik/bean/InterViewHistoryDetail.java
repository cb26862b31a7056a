/*
 * Holds a channel's id and name as strings plus six int figures, and carries them between Android
 * components as a Parcelable. CREATOR rebuilds an instance through the setters in the same order
 * in which writeToParcel writes the fields, so both must change together. The layout matches
 * InterViewResult's except for the leading channelId string, so a parcel written by one class
 * cannot be read as the other.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;

/**
 * 邀请记录
 * 
 * 
 */
public class InterViewHistoryDetail implements Parcelable {

	public InterViewHistoryDetail() {
	}

	/**
	 * Stores the counts as given; nothing checks that peopleCount, passedCount and noPassedCount
	 * relate to totalCount, or that any count is non-negative.
	 */
	public InterViewHistoryDetail(String channelId, String channelName,
			int channelType, int channelOnline, int totalCount,
			int peopleCount, int passedCount, int noPassedCount) {

		this.channelId = channelId;
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelOnline = channelOnline;
		this.totalCount = totalCount;
		this.peopleCount = peopleCount;
		this.passedCount = passedCount;
		this.noPassedCount = noPassedCount;
	}
	private String channelId;// 渠道id
	private String channelName;// 渠道名
	private int channelType; // 渠道特征
	private int channelOnline;// 渠道在线情况
	private int totalCount;// 邀请人总数
	private int peopleCount;// 待面人数
	private int passedCount;// 赴约人数
	private int noPassedCount;// 未赴约人数
	@Ignore
	public static final Parcelable.Creator<InterViewHistoryDetail> CREATOR = new Parcelable.Creator<InterViewHistoryDetail>() {

		@Override
		public InterViewHistoryDetail createFromParcel(Parcel source) {
			// The read order is channelId, channelName, then the six ints from channelType to
			// noPassedCount; any change must be repeated in writeToParcel.
			InterViewHistoryDetail model = new InterViewHistoryDetail();
			model.setChannelId(source.readString());
			model.setChannelName(source.readString());
			model.setChannelType(source.readInt());
			model.setChannelOnline(source.readInt());
			model.setTotalCount(source.readInt());
			model.setPeopleCount(source.readInt());
			model.setPassedCount(source.readInt());
			model.setNoPassedCount(source.readInt());

			return model;
		}

		@Override
		public InterViewHistoryDetail[] newArray(int size) {
			return new InterViewHistoryDetail[size];
		}
	};

	
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getChannelOnline() {
		return channelOnline;
	}

	public void setChannelOnline(int channelOnline) {
		this.channelOnline = channelOnline;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}

	public int getPassedCount() {
		return passedCount;
	}

	public void setPassedCount(int passedCount) {
		this.passedCount = passedCount;
	}

	public int getNoPassedCount() {
		return noPassedCount;
	}

	public void setNoPassedCount(int noPassedCount) {
		this.noPassedCount = noPassedCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes two strings and then six ints; flags is not used, and describeContents reports 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channelId);
		dest.writeString(channelName);
		dest.writeInt(channelType);
		dest.writeInt(channelOnline);
		dest.writeInt(totalCount);
		dest.writeInt(peopleCount);
		dest.writeInt(passedCount);
		dest.writeInt(noPassedCount);

	}

}
