package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 面试记录: 一次面试(同一时间)的公司和人数汇总
 * type 0 = 本地记录(date 为毫秒时间戳), 1 = 已上传到服务器的记录(id, 分享链接和文字)
 */
public class InterViewHistory implements Parcelable {

	private String id; // 服务器记录id
	private String date; // 面试时间
	private String companyId;
	private String companyName;
	private int totalCount; // 总人数
	private int peopleCount; // 未处理人数
	private int passedCount; // 面试通过人数
	private int noPassedCount; // 面试未通过人数
	private int type;
	private String url; // 分享链接
	private String title; // 分享标题
	private String content; // 分享内容

	public InterViewHistory(String id, String date, String companyId, String companyName, int totalCount,
			int peopleCount, int passedCount, int noPassedCount, int type, String url, String title, String content) {
		this.id = id;
		this.date = date;
		this.companyId = companyId;
		this.companyName = companyName;
		this.totalCount = totalCount;
		this.peopleCount = peopleCount;
		this.passedCount = passedCount;
		this.noPassedCount = noPassedCount;
		this.type = type;
		this.url = url;
		this.title = title;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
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

	public int getPassedCount() {
		return passedCount;
	}

	public int getNoPassedCount() {
		return noPassedCount;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(date);
		dest.writeString(companyId);
		dest.writeString(companyName);
		dest.writeInt(totalCount);
		dest.writeInt(peopleCount);
		dest.writeInt(passedCount);
		dest.writeInt(noPassedCount);
		dest.writeInt(type);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<InterViewHistory> CREATOR = new Parcelable.Creator<InterViewHistory>() {
		@Override
		public InterViewHistory createFromParcel(Parcel source) {
			return new InterViewHistory(source.readString(), source.readString(), source.readString(),
					source.readString(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),
					source.readInt(), source.readString(), source.readString(), source.readString());
		}

		@Override
		public InterViewHistory[] newArray(int size) {
			return new InterViewHistory[size];
		}
	};
}
