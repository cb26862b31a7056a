package com.aldevik.bean;

/**
 * 某天按渠道统计的报名/面试通过人数 (baomingPagesBychanneltype 的 items)
 */
public class EnrollPassedChannel {

	private String count;
	private String manCount;
	private String womenCount;
	private String minAge;
	private String maxAge;
	private String channelId;
	private String channelName;
	private int channelType;
	private String channelMobile;

	public EnrollPassedChannel(String count, String manCount, String womenCount, String minAge, String maxAge,
			String channelId, String channelName, int channelType, String channelMobile) {
		this.count = count;
		this.manCount = manCount;
		this.womenCount = womenCount;
		this.minAge = minAge;
		this.maxAge = maxAge;
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelType = channelType;
		this.channelMobile = channelMobile;
	}

	public String getCount() {
		return count;
	}

	public String getManCount() {
		return manCount;
	}

	public String getWomenCount() {
		return womenCount;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getChannelType() {
		return channelType;
	}

	public String getChannelMobile() {
		return channelMobile;
	}
}
