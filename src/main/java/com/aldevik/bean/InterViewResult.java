/*
 * Holds one channel's name and six int figures, and carries them between Android components as a
 * Parcelable. CREATOR restores the fields through the setters in exactly the order writeToParcel
 * writes them: one string followed by six ints. The layout is the same as InterViewHistoryDetail's
 * without channelId.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;

/**
 * 渠道统计
 * 
 * 
 */
public class InterViewResult implements Parcelable {

	public InterViewResult() {
	}

	/**
	 * Copies all seven values as given; the counts are not checked against each other or for
	 * negative values.
	 */
	public InterViewResult(String channelName, int channelType,
			int channelOnline, int totalCount, int peopleCount,
			int passedCount, int noPassedCount) {
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelOnline = channelOnline;
		this.totalCount = totalCount;
		this.peopleCount = peopleCount;
		this.passedCount = passedCount;
		this.noPassedCount = noPassedCount;
	}

	private String channelName;// 渠道名
	private int channelType; // 渠道特征
	private int channelOnline;// 渠道在线情况
	private int totalCount;// 邀请人总数
	private int peopleCount;// 待面人数
	private int passedCount;// 赴约人数
	private int noPassedCount;// 未赴约人数
	@Ignore
	public static final Parcelable.Creator<InterViewResult> CREATOR = new Parcelable.Creator<InterViewResult>() {

		@Override
		public InterViewResult createFromParcel(Parcel source) {
			// channelName is read first as the only string, then the ints from channelType to
			// noPassedCount; reading in any other order would assign values to the wrong fields.
			InterViewResult model = new InterViewResult();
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
		public InterViewResult[] newArray(int size) {
			return new InterViewResult[size];
		}
	};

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
	 * Writes the string and then six ints in the order CREATOR expects; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channelName);
		dest.writeInt(channelType);
		dest.writeInt(channelOnline);
		dest.writeInt(totalCount);
		dest.writeInt(peopleCount);
		dest.writeInt(passedCount);
		dest.writeInt(noPassedCount);

	}

}
