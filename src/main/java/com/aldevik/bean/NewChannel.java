package com.aldevik.bean;

/**
 * 平台上的门店(新增渠道列表的一行): id, 门店名, 联系人, 电话, 地址; isZhiying 1 直营店, 2 经纪人, 0 普通用户
 */
public class NewChannel {

	private String id;
	private String name;
	private String trueName;
	private String mobile;
	private String address;
	private int isZhiying;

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

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

	public void setIsZhiying(int isZhiying) {
		this.isZhiying = isZhiying;
	}
}
