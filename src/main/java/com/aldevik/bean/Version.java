package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 服务器上的最新版本: 版本名, 版本号, 更新说明, 安装包名, 是否强制更新
 */
public class Version {

	private double versionName; // 版本名
	private double versionCode; // 版本号, 安装包名由它得出
	private String content; // 更新说明, "|" 分行
	private String apkName; // 安装包名
	private int forceUpdate; // 1=强制更新

	public void toObject(JSONObject object) {
		versionName = object.optDouble("versionname", 0);
		versionCode = object.optDouble("versioncode", 0);
		content = object.optString("content");
		apkName = object.optString("apkname");
		forceUpdate = object.optInt("forceupdate");
	}

	public double getVersionName() {
		return versionName;
	}

	public double getVersionCode() {
		return versionCode;
	}

	public String getContent() {
		return content;
	}

	public String getApkName() {
		return apkName;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}
}
