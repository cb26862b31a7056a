package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条招聘的完整信息: 企业、岗位要求、返费和管理费、审核与招聘状态、各状态人数 (getZhaopinInfo),
 * 在企业页和发布/修改招聘之间传递
 */
public class CompanyInfo implements Parcelable {

	// 企业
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
	private String address; // 具体地址
	private String content; // 企业简介
	private int priceId; // 安置负责人
	private String priceName;
	private int accountantsId; // 结算负责人
	private String accountantsName;
	private List<String> photos = new ArrayList<String>(); // 企业图片的服务器路径
	private List<String> photoUrls = new ArrayList<String>(); // 企业图片的显示地址, 与photos一一对应

	// 招聘
	private String title; // 岗位标题
	private String addName; // 发布人
	private String addTime; // 发布时间
	private String recruitId; // 招聘id
	private int postParentId; // 岗位大类
	private String postParentName;
	private int postSonId; // 岗位
	private String postSonName;
	private int money1; // 综合工资最低
	private int money2; // 综合工资最高
	private int money3; // 底薪
	private int recruitCount; // 招聘人数
	private String sex; // 性别要求 男/女/不限
	private int age1; // 男(或单一性别)年龄
	private int age2;
	private int age3; // 女年龄
	private int age4;
	private int ratio1; // 男女比例
	private int ratio2;
	private String require; // 入职要求
	private String highLight; // 岗位亮点, 逗号分隔
	private int settleType; // 结算方式 1=返费
	private int recruitDay; // 最晚报名多少天后对名单
	private int day1; // 男返费天数和金额
	private int day2;
	private int day3;
	private int pay1;
	private int pay2;
	private int pay3;
	private int womenDay1; // 女返费天数和金额
	private int womenDay2;
	private int womenDay3;
	private int womenPay1;
	private int womenPay2;
	private int womenPay3;
	private int managerMoney; // 管理费
	private int managerMonth;
	private int managerDate;
	private int managerDay;
	private int passed; // 审核状态
	private int state; // 招聘状态 1=招聘中
	private String remarks; // 审核未通过原因
	private int isRefresh; // 今天是否已刷新
	private String shareTitle; // 分享标题
	private String shareContent; // 分享内容

	// 人数
	private int enrollNewCount; // 新报名
	private int enrollCount; // 报名
	private int passedCount; // 面试通过
	private int jobCount; // 在职
	private int quitCount; // 离职
	private int lossCount; // 流失

	public CompanyInfo() {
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

	public int getProviceId() {
		return proviceId;
	}

	public void setProviceId(int proviceId) {
		this.proviceId = proviceId;
	}

	public String getProviceName() {
		return proviceName;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getStreetId() {
		return streetId;
	}

	public void setStreetId(int streetId) {
		this.streetId = streetId;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPriceId() {
		return priceId;
	}

	public void setPriceId(int priceId) {
		this.priceId = priceId;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public int getAccountantsId() {
		return accountantsId;
	}

	public void setAccountantsId(int accountantsId) {
		this.accountantsId = accountantsId;
	}

	public String getAccountantsName() {
		return accountantsName;
	}

	public void setAccountantsName(String accountantsName) {
		this.accountantsName = accountantsName;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddName() {
		return addName;
	}

	public void setAddName(String addName) {
		this.addName = addName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getRecruitId() {
		return recruitId;
	}

	public void setRecruitId(String recruitId) {
		this.recruitId = recruitId;
	}

	public int getPostParentId() {
		return postParentId;
	}

	public void setPostParentId(int postParentId) {
		this.postParentId = postParentId;
	}

	public String getPostParentName() {
		return postParentName;
	}

	public void setPostParentName(String postParentName) {
		this.postParentName = postParentName;
	}

	public int getPostSonId() {
		return postSonId;
	}

	public void setPostSonId(int postSonId) {
		this.postSonId = postSonId;
	}

	public String getPostSonName() {
		return postSonName;
	}

	public void setPostSonName(String postSonName) {
		this.postSonName = postSonName;
	}

	public int getMoney1() {
		return money1;
	}

	public void setMoney1(int money1) {
		this.money1 = money1;
	}

	public int getMoney2() {
		return money2;
	}

	public void setMoney2(int money2) {
		this.money2 = money2;
	}

	public int getMoney3() {
		return money3;
	}

	public void setMoney3(int money3) {
		this.money3 = money3;
	}

	public int getRecruitCount() {
		return recruitCount;
	}

	public void setRecruitCount(int recruitCount) {
		this.recruitCount = recruitCount;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge1() {
		return age1;
	}

	public void setAge1(int age1) {
		this.age1 = age1;
	}

	public int getAge2() {
		return age2;
	}

	public void setAge2(int age2) {
		this.age2 = age2;
	}

	public int getAge3() {
		return age3;
	}

	public void setAge3(int age3) {
		this.age3 = age3;
	}

	public int getAge4() {
		return age4;
	}

	public void setAge4(int age4) {
		this.age4 = age4;
	}

	public int getRatio1() {
		return ratio1;
	}

	public void setRatio1(int ratio1) {
		this.ratio1 = ratio1;
	}

	public int getRatio2() {
		return ratio2;
	}

	public void setRatio2(int ratio2) {
		this.ratio2 = ratio2;
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public String getHighLight() {
		return highLight;
	}

	public void setHighLight(String highLight) {
		this.highLight = highLight;
	}

	public int getSettleType() {
		return settleType;
	}

	public void setSettleType(int settleType) {
		this.settleType = settleType;
	}

	public int getRecruitDay() {
		return recruitDay;
	}

	public void setRecruitDay(int recruitDay) {
		this.recruitDay = recruitDay;
	}

	public int getDay1() {
		return day1;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	public int getDay2() {
		return day2;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public int getDay3() {
		return day3;
	}

	public void setDay3(int day3) {
		this.day3 = day3;
	}

	public int getPay1() {
		return pay1;
	}

	public void setPay1(int pay1) {
		this.pay1 = pay1;
	}

	public int getPay2() {
		return pay2;
	}

	public void setPay2(int pay2) {
		this.pay2 = pay2;
	}

	public int getPay3() {
		return pay3;
	}

	public void setPay3(int pay3) {
		this.pay3 = pay3;
	}

	public int getWomenDay1() {
		return womenDay1;
	}

	public void setWomenDay1(int womenDay1) {
		this.womenDay1 = womenDay1;
	}

	public int getWomenDay2() {
		return womenDay2;
	}

	public void setWomenDay2(int womenDay2) {
		this.womenDay2 = womenDay2;
	}

	public int getWomenDay3() {
		return womenDay3;
	}

	public void setWomenDay3(int womenDay3) {
		this.womenDay3 = womenDay3;
	}

	public int getWomenPay1() {
		return womenPay1;
	}

	public void setWomenPay1(int womenPay1) {
		this.womenPay1 = womenPay1;
	}

	public int getWomenPay2() {
		return womenPay2;
	}

	public void setWomenPay2(int womenPay2) {
		this.womenPay2 = womenPay2;
	}

	public int getWomenPay3() {
		return womenPay3;
	}

	public void setWomenPay3(int womenPay3) {
		this.womenPay3 = womenPay3;
	}

	public int getManagerMoney() {
		return managerMoney;
	}

	public void setManagerMoney(int managerMoney) {
		this.managerMoney = managerMoney;
	}

	public int getManagerMonth() {
		return managerMonth;
	}

	public void setManagerMonth(int managerMonth) {
		this.managerMonth = managerMonth;
	}

	public int getManagerDate() {
		return managerDate;
	}

	public void setManagerDate(int managerDate) {
		this.managerDate = managerDate;
	}

	public int getManagerDay() {
		return managerDay;
	}

	public void setManagerDay(int managerDay) {
		this.managerDay = managerDay;
	}

	public int getPassed() {
		return passed;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(int isRefresh) {
		this.isRefresh = isRefresh;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public int getEnrollNewCount() {
		return enrollNewCount;
	}

	public void setEnrollNewCount(int enrollNewCount) {
		this.enrollNewCount = enrollNewCount;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public void setEnrollCount(int enrollCount) {
		this.enrollCount = enrollCount;
	}

	public int getPassedCount() {
		return passedCount;
	}

	public void setPassedCount(int passedCount) {
		this.passedCount = passedCount;
	}

	public int getJobCount() {
		return jobCount;
	}

	public void setJobCount(int jobCount) {
		this.jobCount = jobCount;
	}

	public int getQuitCount() {
		return quitCount;
	}

	public void setQuitCount(int quitCount) {
		this.quitCount = quitCount;
	}

	public int getLossCount() {
		return lossCount;
	}

	public void setLossCount(int lossCount) {
		this.lossCount = lossCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(proviceId);
		dest.writeString(proviceName);
		dest.writeInt(cityId);
		dest.writeString(cityName);
		dest.writeInt(areaId);
		dest.writeString(areaName);
		dest.writeInt(streetId);
		dest.writeString(streetName);
		dest.writeString(address);
		dest.writeString(content);
		dest.writeInt(priceId);
		dest.writeString(priceName);
		dest.writeInt(accountantsId);
		dest.writeString(accountantsName);
		dest.writeStringList(photos);
		dest.writeStringList(photoUrls);
		dest.writeString(title);
		dest.writeString(addName);
		dest.writeString(addTime);
		dest.writeString(recruitId);
		dest.writeInt(postParentId);
		dest.writeString(postParentName);
		dest.writeInt(postSonId);
		dest.writeString(postSonName);
		dest.writeInt(money1);
		dest.writeInt(money2);
		dest.writeInt(money3);
		dest.writeInt(recruitCount);
		dest.writeString(sex);
		dest.writeInt(age1);
		dest.writeInt(age2);
		dest.writeInt(age3);
		dest.writeInt(age4);
		dest.writeInt(ratio1);
		dest.writeInt(ratio2);
		dest.writeString(require);
		dest.writeString(highLight);
		dest.writeInt(settleType);
		dest.writeInt(recruitDay);
		dest.writeInt(day1);
		dest.writeInt(day2);
		dest.writeInt(day3);
		dest.writeInt(pay1);
		dest.writeInt(pay2);
		dest.writeInt(pay3);
		dest.writeInt(womenDay1);
		dest.writeInt(womenDay2);
		dest.writeInt(womenDay3);
		dest.writeInt(womenPay1);
		dest.writeInt(womenPay2);
		dest.writeInt(womenPay3);
		dest.writeInt(managerMoney);
		dest.writeInt(managerMonth);
		dest.writeInt(managerDate);
		dest.writeInt(managerDay);
		dest.writeInt(passed);
		dest.writeInt(state);
		dest.writeString(remarks);
		dest.writeInt(isRefresh);
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeInt(enrollNewCount);
		dest.writeInt(enrollCount);
		dest.writeInt(passedCount);
		dest.writeInt(jobCount);
		dest.writeInt(quitCount);
		dest.writeInt(lossCount);
	}

	public static final Parcelable.Creator<CompanyInfo> CREATOR = new Parcelable.Creator<CompanyInfo>() {
		@Override
		public CompanyInfo createFromParcel(Parcel source) {
			CompanyInfo info = new CompanyInfo();
			info.id = source.readString();
			info.name = source.readString();
			info.proviceId = source.readInt();
			info.proviceName = source.readString();
			info.cityId = source.readInt();
			info.cityName = source.readString();
			info.areaId = source.readInt();
			info.areaName = source.readString();
			info.streetId = source.readInt();
			info.streetName = source.readString();
			info.address = source.readString();
			info.content = source.readString();
			info.priceId = source.readInt();
			info.priceName = source.readString();
			info.accountantsId = source.readInt();
			info.accountantsName = source.readString();
			source.readStringList(info.photos);
			source.readStringList(info.photoUrls);
			info.title = source.readString();
			info.addName = source.readString();
			info.addTime = source.readString();
			info.recruitId = source.readString();
			info.postParentId = source.readInt();
			info.postParentName = source.readString();
			info.postSonId = source.readInt();
			info.postSonName = source.readString();
			info.money1 = source.readInt();
			info.money2 = source.readInt();
			info.money3 = source.readInt();
			info.recruitCount = source.readInt();
			info.sex = source.readString();
			info.age1 = source.readInt();
			info.age2 = source.readInt();
			info.age3 = source.readInt();
			info.age4 = source.readInt();
			info.ratio1 = source.readInt();
			info.ratio2 = source.readInt();
			info.require = source.readString();
			info.highLight = source.readString();
			info.settleType = source.readInt();
			info.recruitDay = source.readInt();
			info.day1 = source.readInt();
			info.day2 = source.readInt();
			info.day3 = source.readInt();
			info.pay1 = source.readInt();
			info.pay2 = source.readInt();
			info.pay3 = source.readInt();
			info.womenDay1 = source.readInt();
			info.womenDay2 = source.readInt();
			info.womenDay3 = source.readInt();
			info.womenPay1 = source.readInt();
			info.womenPay2 = source.readInt();
			info.womenPay3 = source.readInt();
			info.managerMoney = source.readInt();
			info.managerMonth = source.readInt();
			info.managerDate = source.readInt();
			info.managerDay = source.readInt();
			info.passed = source.readInt();
			info.state = source.readInt();
			info.remarks = source.readString();
			info.isRefresh = source.readInt();
			info.shareTitle = source.readString();
			info.shareContent = source.readString();
			info.enrollNewCount = source.readInt();
			info.enrollCount = source.readInt();
			info.passedCount = source.readInt();
			info.jobCount = source.readInt();
			info.quitCount = source.readInt();
			info.lossCount = source.readInt();
			return info;
		}

		@Override
		public CompanyInfo[] newArray(int size) {
			return new CompanyInfo[size];
		}
	};
}
