package com.aldevik.bean;

/**
 * 三级城市: 一个区县和它所在的省, 市
 */
public class CitysInfo {

	private String pName; // 省名
	private String pCode; // 省id
	private String cName; // 市名
	private String cCode; // 市id
	private String areaName; // 区县名
	private String areaCode; // 区县id

	public CitysInfo(String pName, String pCode, String cName, String cCode, String areaName, String areaCode) {
		this.pName = pName;
		this.pCode = pCode;
		this.cName = cName;
		this.cCode = cCode;
		this.areaName = areaName;
		this.areaCode = areaCode;
	}

	public String getpName() {
		return pName;
	}

	public String getpCode() {
		return pCode;
	}

	public String getcName() {
		return cName;
	}

	public String getcCode() {
		return cCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}
}
