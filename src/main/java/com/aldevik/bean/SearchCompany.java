package com.aldevik.bean;

import java.util.List;

/**
 * 按名称模糊查找到的企业 (fuzzyHuangye 的 items), 用于补全发布招聘的企业信息
 */
public class SearchCompany {

	private String id; // 黄页id
	private String name; // 企业名称
	private int proviceId; // 省份
	private String proviceName;
	private int cityId; // 城市
	private String cityName;
	private int areaId; // 区县
	private String areaName;
	private int streetId; // 街道
	private String streetName;
	private int cityid; // 企业所在地区id(街道或区县)
	private String address; // 具体地址
	private String content; // 企业简介
	private int priceId; // 安置负责人
	private String priceName;
	private int accountantsId; // 结算负责人
	private String accountantsName;
	private List<CompanyImage> images; // 企业图片

	public SearchCompany(String id, String name, int proviceId, String proviceName, int cityId, String cityName, int areaId, String areaName, int streetId, String streetName, int cityid, String address, String content, int priceId, String priceName, int accountantsId, String accountantsName, List<CompanyImage> images) {
		this.id = id;
		this.name = name;
		this.proviceId = proviceId;
		this.proviceName = proviceName;
		this.cityId = cityId;
		this.cityName = cityName;
		this.areaId = areaId;
		this.areaName = areaName;
		this.streetId = streetId;
		this.streetName = streetName;
		this.cityid = cityid;
		this.address = address;
		this.content = content;
		this.priceId = priceId;
		this.priceName = priceName;
		this.accountantsId = accountantsId;
		this.accountantsName = accountantsName;
		this.images = images;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getProviceId() {
		return proviceId;
	}

	public String getProviceName() {
		return proviceName;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getStreetId() {
		return streetId;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public int getPriceId() {
		return priceId;
	}

	public String getPriceName() {
		return priceName;
	}

	public int getAccountantsId() {
		return accountantsId;
	}

	public String getAccountantsName() {
		return accountantsName;
	}

	public List<CompanyImage> getImages() {
		return images;
	}
}
