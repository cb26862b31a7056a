/*
 * Carries the details of one recruitment posting between Android components as a Parcelable.
 * Values arrive through the 35-argument constructor or the setters; the allowance fields, id and
 * images are set only through setters. writeToParcel fixes the order of the 38 values it writes,
 * and ZpDetailsInfoCreator must read them back in that same order. Most fields are plain strings
 * with no parsing or validation, including counts, salary and age bounds, and flags such as
 * isfavorite.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ZP_detailsInfo implements Parcelable {
	/**
	 * Only setImages and getImages touch this list; the reference passed in is stored as is.
	 */
	private ArrayList<ImagesInfo> images;
	/**
	 * These public fields can also be assigned directly, bypassing the setters; both paths write
	 * the same field.
	 */
	public String title;
	public String sex;
	public String renshu;
	public String gongzi;
	public String gongzi1;
	public String gongzi2;
	public String age1;
	public String age2;
	public String xueli;
	public String content1;
	public String content2;
	public String content3;
	public String tags;
	public String contacter;
	public String mobile;
	public String yonggong;
	public String baoming;
	public String addtime;
	public String isbaoing;
	public String isfavorite;
	public String fid;
	public String isrole;
	public String jobname;
	public String companyname;
	public String address;
	public String companycontent;
	public String cityname;
	public String statename;
	/**
	 * Package-private like the fields below, so classes in com.aldevik.info can reach them without
	 * accessors.
	 */
	String zpMoney;
	String manageMoney;

	/**
	 * Declared end before start, but the constructor takes start first and writeToParcel writes
	 * start first.
	 */
	String fanlivalidend, fanlivalidstart;

	String publishName;

	/**
	 * Two ints that writeToParcel places between groups of strings.
	 */
	int passed, state;

	/**
	 * Assigned only by setId; the constructor leaves it 0.
	 */
	long id;

	/**
	 * Package-private, so only classes in com.aldevik.info can create an empty instance.
	 */
	ZP_detailsInfo() {
	}

	/**
	 * Assigns its arguments by position, and almost all are strings, so swapping two of them still
	 * compiles and silently stores values in the wrong fields. The tail order is passed, state,
	 * publishName, zpMoney, manageMoney, fanlivalidstart, fanlivalidend. allowance,
	 * allowanceMoney, allowanceTitle, id and images keep their defaults.
	 */
	public ZP_detailsInfo(String title, String sex, String renshu,
			String gongzi, String gongzi1, String gongzi2, String age1,
			String age2, String xueli, String content1, String content2,
			String content3, String tags, String contacter, String mobile,
			String yonggong, String baoming, String addtime, String isbaoing,
			String isfavorite, String fid, String isrole, String jobname,
			String companyname, String address, String companycontent,
			String cityname, String statename, int passed, int state,
			String publishName, String zpMoney, String manageMoney,
			String fanlivalidstart, String fanlivalidend) {
		super();
		this.title = title;
		this.sex = sex;
		this.renshu = renshu;
		this.gongzi = gongzi;
		this.gongzi1 = gongzi1;
		this.gongzi2 = gongzi2;
		this.age1 = age1;
		this.age2 = age2;
		this.xueli = xueli;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
		this.tags = tags;
		this.contacter = contacter;
		this.mobile = mobile;
		this.yonggong = yonggong;
		this.baoming = baoming;
		this.addtime = addtime;
		this.isbaoing = isbaoing;
		this.isfavorite = isfavorite;
		this.fid = fid;
		this.isrole = isrole;
		this.jobname = jobname;
		this.companyname = companyname;
		this.address = address;
		this.companycontent = companycontent;
		this.cityname = cityname;
		this.statename = statename;
		this.passed = passed;
		this.state = state;
		this.publishName = publishName;
		this.zpMoney = zpMoney;
		this.manageMoney = manageMoney;
		this.fanlivalidstart = fanlivalidstart;
		this.fanlivalidend = fanlivalidend;
	}

	/*** 津贴信息 */
	int allowance;
	/**
	 * Declared after the constructor but initialised like any other field: null here and 0 for
	 * allowance until a setter runs.
	 */
	String allowanceMoney;
	String allowanceTitle;

	public String getAddress() {
		return address;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getAge1() {
		return age1;
	}

	public String getAge2() {
		return age2;
	}

	public int getAllowance() {
		return allowance;
	}

	public String getAllowanceMoney() {
		return allowanceMoney;
	}

	public String getAllowanceTitle() {
		return allowanceTitle;
	}

	public String getBaoming() {
		return baoming;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCompanycontent() {
		return companycontent;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContacter() {
		return contacter;
	}

	public String getContent1() {
		return content1;
	}

	public String getContent2() {
		return content2;
	}

	public String getContent3() {
		return content3;
	}

	public String getFanlivalidend() {
		return fanlivalidend;
	}

	public String getFanlivalidstart() {
		return fanlivalidstart;
	}

	public String getFid() {
		return fid;
	}

	public String getGongzi() {
		return gongzi;
	}

	public String getGongzi1() {
		return gongzi1;
	}

	public String getGongzi2() {
		return gongzi2;
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller are seen by this object.
	 */
	public ArrayList<ImagesInfo> getImages() {
		return images;
	}

	public String getIsbaoing() {
		return isbaoing;
	}

	public String getIsfavorite() {
		return isfavorite;
	}

	public String getIsrole() {
		return isrole;
	}

	public String getJobname() {
		return jobname;
	}

	public String getManageMoney() {
		return manageMoney;
	}

	public String getMobile() {
		return mobile;
	}

	public int getPassed() {
		return passed;
	}

	public String getPublishName() {
		return publishName;
	}

	public String getRenshu() {
		return renshu;
	}

	public String getSex() {
		return sex;
	}

	public int getState() {
		return state;
	}

	public String getStatename() {
		return statename;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getXueli() {
		return xueli;
	}

	public String getYonggong() {
		return yonggong;
	}

	public String getZpMoney() {
		return zpMoney;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setAge1(String age1) {
		this.age1 = age1;
	}

	public void setAge2(String age2) {
		this.age2 = age2;
	}

	public void setAllowance(int allowance) {
		this.allowance = allowance;
	}

	public void setAllowanceMoney(String allowanceMoney) {
		this.allowanceMoney = allowanceMoney;
	}

	public void setAllowanceTitle(String allowanceTitle) {
		this.allowanceTitle = allowanceTitle;
	}

	public void setBaoming(String baoming) {
		this.baoming = baoming;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCompanycontent(String companycontent) {
		this.companycontent = companycontent;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public void setContent3(String content3) {
		this.content3 = content3;
	}

	public void setFanlivalidend(String fanlivalidend) {
		this.fanlivalidend = fanlivalidend;
	}

	public void setFanlivalidstart(String fanlivalidstart) {
		this.fanlivalidstart = fanlivalidstart;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGongzi(String gongzi) {
		this.gongzi = gongzi;
	}

	public void setGongzi1(String gongzi1) {
		this.gongzi1 = gongzi1;
	}

	public void setGongzi2(String gongzi2) {
		this.gongzi2 = gongzi2;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImages(ArrayList<ImagesInfo> images) {
		this.images = images;
	}

	public void setIsbaoing(String isbaoing) {
		this.isbaoing = isbaoing;
	}

	public void setIsfavorite(String isfavorite) {
		this.isfavorite = isfavorite;
	}

	public void setIsrole(String isrole) {
		this.isrole = isrole;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public void setManageMoney(String manageMoney) {
		this.manageMoney = manageMoney;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}

	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}

	public void setRenshu(String renshu) {
		this.renshu = renshu;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public void setYonggong(String yonggong) {
		this.yonggong = yonggong;
	}

	public void setZpMoney(String zpMoney) {
		this.zpMoney = zpMoney;
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the parcel layout: 28 strings from title to statename, then the ints
	 * passed and state, then five strings from publishName to fanlivalidend. It ends with
	 * allowanceMoney, allowanceTitle and the int allowance. Any change here needs the same change
	 * in ZpDetailsInfoCreator, or reading misaligns every later value.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(sex);
		parcel.writeString(renshu);
		parcel.writeString(gongzi);
		parcel.writeString(gongzi1);
		parcel.writeString(gongzi2);
		parcel.writeString(age1);
		parcel.writeString(age2);
		parcel.writeString(xueli);
		parcel.writeString(content1);
		parcel.writeString(content2);
		parcel.writeString(content3);
		parcel.writeString(tags);
		parcel.writeString(contacter);
		parcel.writeString(mobile);
		parcel.writeString(yonggong);
		parcel.writeString(baoming);
		parcel.writeString(addtime);
		parcel.writeString(isbaoing);
		parcel.writeString(isfavorite);
		parcel.writeString(fid);
		parcel.writeString(isrole);
		parcel.writeString(jobname);
		parcel.writeString(companyname);
		parcel.writeString(address);
		parcel.writeString(companycontent);
		parcel.writeString(cityname);
		parcel.writeString(statename);
		// Reading these two as strings would shift every field after them.
		parcel.writeInt(passed);
		parcel.writeInt(state);
		parcel.writeString(publishName);
		parcel.writeString(zpMoney);
		parcel.writeString(manageMoney);
		parcel.writeString(fanlivalidstart);
		parcel.writeString(fanlivalidend);
		/*** 津贴信息 */
		parcel.writeString(allowanceMoney);
		// allowance is written last, after its two strings, although it is declared before them.
		parcel.writeString(allowanceTitle);
		parcel.writeInt(allowance);
	}

	/**
	 * Android looks up this static CREATOR field by name when rebuilding instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ZpDetailsInfoCreator();
}
