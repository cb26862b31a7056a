/*
 * Holds one applicant's resume and fills it from a JSON response. getInfo first reads the work
 * history from the "jingliitems" array through WorkExperience. It then copies the fields of the
 * "items" object through the target's setters; every field is text except signStateId. The work
 * list starts empty and is the list that getInfo appends to, so repeated calls on one object
 * accumulate entries.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONObject;

public class ResumeInfo {
	private String headUrl;
	private String name;
	private String age;
	private String post;
	private String expectSalary;
	private String IdNums;//身份证
	private String linkTel;
	private String sex;
	private String nativePlace;
	private String degree;//学历
	private String national;//民族
	private String expectPlace;//期望地点
	private String expectPost;//期望岗位
	private String profSpecialty; //专业
	private String marry;//是否婚配
	private String QQ;
	private String note;//备注
	private String nowLivePlace;//现居地
	private String comZhaoPinId;//公司招聘id
	private String comName;
	private String signState;// 签到状态
	/**
	 * Read with optInt, so it is 0 when "stateid" is missing or not a number.
	 */
	private int signStateId;
	private String userid;
	/**
	 * Created empty with the object, so the getter returns a list unless setmArrylistWork is given
	 * null.
	 */
	private ArrayList<WorkExperience> mArrylistWork=new ArrayList<WorkExperience>();

	public String getAge() {
		return age;
	}


	public String getComName() {
		return comName;
	}

	public String getComZhaoPinId() {
		return comZhaoPinId;
	}

	public String getDegree() {
		return degree;
	}

	public String getExpectPlace() {
		return expectPlace;
	}

	public String getExpectPost() {
		return expectPost;
	}

	public String getExpectSalary() {
		return expectSalary;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getIdNums() {
		return IdNums;
	}

	/**
	 * Fills info, which need not be this object, but work entries are appended to this object's
	 * own list and that same list is then set on info, so both share it afterwards. Any exception
	 * stops the method at that point and leaves the fields set so far.
	 */
	public void getInfo(JSONObject jsonObject, ResumeInfo info) {
		try {
			// Runs first: if "jingliitems" is missing, getJSONArray throws and none of the "items"
			// fields are copied.
			info.setmArrylistWork(new WorkExperience().getInfo( jsonObject.getJSONArray("jingliitems"),mArrylistWork));
			// If "items" is missing, the work list is already set but every other field keeps its
			// old value.
			JSONObject jobj = jsonObject.getJSONObject("items");
			info.setAge(jobj.optString("age"));
			info.setDegree(jobj.optString("xueli"));
			info.setExpectPlace(jobj.optString("qiwangcityname"));
			info.setExpectPost(jobj.optString("qiwanggangwei"));
			info.setExpectSalary(jobj.optString("qiwangxinzi"));
			info.setHeadUrl(jobj.optString("face"));
			info.setIdNums(jobj.optString("idcard"));
			info.setLinkTel(jobj.optString("mobile"));
			info.setMarry(jobj.optString("hunfou"));
			info.setNational(jobj.optString("minzu"));
			info.setName(jobj.optString("truename"));
			info.setUserid(jobj.optString("userid"));
			info.setNativePlace(jobj.optString("jiguan"));
			info.setNote(jobj.optString("content"));
			// Joins cityname and address with no separator and drops an address that reads as the
			// text "null"; e.g. cityname "A" with address "null" gives "A", and with address "B"
			// gives "AB".
			info.setNowLivePlace(jobj.optString("cityname")
					+(jobj.optString("address").equals("null") ? "": jobj.optString("address")));
			info.setProfSpecialty(jobj.optString("zhuanchang"));
			info.setQQ(jobj.optString("qq"));
			info.setSex(jobj.optString("sex"));
			info.setSignState(jobj.optString("state"));
			info.setComZhaoPinId(jobj.optString("zhaopinid"));
			info.setComName(jobj.optString("companyname"));
			info.setPost(jobj.optString("zhaopinname"));
			info.setSignStateId(jobj.optInt("stateid"));
		} catch (Exception e) {

		}
	}


	public String getLinkTel() {
		return linkTel;
	}

	public String getMarry() {
		return marry;
	}

	public String getName() {
		return name;
	}

	public String getNational() {
		return national;
	}

	public String getNativePlace() {
		return nativePlace;
	}
	public String getNote() {
		return note;
	}

	public String getNowLivePlace() {
		return nowLivePlace;
	}

	public String getPost() {
		return post;
	}

	public String getProfSpecialty() {
		return profSpecialty;
	}

	public String getQQ() {
		return QQ;
	}

	public String getSex() {
		return sex;
	}


	public String getSignState() {
		return signState;
	}

	public int getSignStateId() {
		return signStateId;
	}

	public String getUserid() {
		return userid;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public void setComZhaoPinId(String comZhaoPinId) {
		this.comZhaoPinId = comZhaoPinId;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public void setExpectPlace(String expectPlace) {
		this.expectPlace = expectPlace;
	}
	public void setExpectPost(String expectPost) {
		this.expectPost = expectPost;
	}
	public void setExpectSalary(String expectSalary) {
		this.expectSalary = expectSalary;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setIdNums(String idNums) {
		IdNums = idNums;
	}
	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
	public void setMarry(String marry) {
		this.marry = marry;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNational(String national) {
		this.national = national;
	}
	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setNowLivePlace(String nowLivePlace) {
		this.nowLivePlace = nowLivePlace;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public void setProfSpecialty(String profSpecialty) {
		this.profSpecialty = profSpecialty;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignState(String signState) {
		this.signState = signState;
	}

	public void setSignStateId(int signStateId) {
		this.signStateId = signStateId;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public ArrayList<WorkExperience> getmArrylistWork() {
		return mArrylistWork;
	}

	/**
	 * Replaces the list reference itself; getInfo passes in the list it has just appended to.
	 */
	public void setmArrylistWork(ArrayList<WorkExperience> mArrylistWork) {
		this.mArrylistWork = mArrylistWork;
	}
}
