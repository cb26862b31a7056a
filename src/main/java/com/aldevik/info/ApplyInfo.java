/*
 * Holds one application record and builds lists of them from server JSON. The two getRecList
 * overloads run on a throwaway instance and fill lists owned by the caller. The first maps a flat
 * "items" array. The second also maps each record's fees and rebuilds three filter lists of
 * CountItem from sibling arrays. Only the nine values written in writeToParcel are put into a
 * parcel.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldevik.tool.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyInfo implements Parcelable {
	private String jiguan, time, idcard, name, age, sex, userid;

	private String fuwuname, zhaopinname;

	private long id;

	private int day;

	private int pay;// 费用

	private int paytype;

	private int isyanqi;

	private boolean flag;

	private int state;

	private String manageMoney;// 管理费
	private String zpMoney;// 招聘费
	// 管理费费用列表
	private ArrayList<SlotInfo> moneyInfoList = new ArrayList<>();

	private String managMoneyId;

	private SlotInfo managMInfo;

	private String phone;

	private boolean ischekbox;

	/**
	 * Scratch array shared by all calls on this instance: the second getRecList overwrites it for
	 * each record, so afterwards it holds the last record's values. Index 0 is the recruiting fee,
	 * 1 the management fee, 2 the management fee id.
	 */
	private String[] getOut;

	public ApplyInfo() {
	}

	public ApplyInfo(long id, String userid, String idcard, String name,
			String sex, String age, String jiguan, String zhaopinname,
			String time) {
		this.id = id;
		this.userid = userid;
		this.idcard = idcard;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.jiguan = jiguan;
		this.time = time;
		this.zhaopinname = zhaopinname;
	}

	public String getJiguan() {
		return jiguan;
	}

	public static final Parcelable.Creator<ApplyInfo> CREATOR = new ApplyInfoCreator();

	public long getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getTime() {
		return time;
	}

	public String getZhaopinname() {
		return zhaopinname;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;

	}

	public void setJiguan(String jiguan) {
		this.jiguan = jiguan;

	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setZhaopinname(String zhaopinname) {
		this.zhaopinname = zhaopinname;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nine values in a fixed order, id first and then eight strings, and the matching
	 * creator must read them back in that order. State, fees, pay, day and the other fields are
	 * not written.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(userid);
		dest.writeString(idcard);
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeString(age);
		dest.writeString(jiguan);
		dest.writeString(time);
		dest.writeString(zhaopinname);

	}

	public String getFuwuname() {
		return fuwuname;
	}

	public int getDay() {
		return day;
	}

	public int getPay() {
		return pay;
	}

	public int getIsyanqi() {
		return isyanqi;
	}

	public void setFuwuname(String fuwuname) {
		this.fuwuname = fuwuname;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public void setIsyanqi(int isyanqi) {
		this.isyanqi = isyanqi;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Appends to list without clearing it, so a caller loading later pages keeps earlier rows.
	 * userid takes "baomingid" here. A missing "items" array or a non-object element ends the
	 * loop, and records already added stay.
	 */
	public void getRecList(List<ApplyInfo> list, JSONObject o) {
		try {
			JSONArray items = o.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject it = items.getJSONObject(i);
				ApplyInfo p = new ApplyInfo();
				p.setId(it.optLong("id"));
				p.setUserid(it.optString("baomingid"));
				p.setName(it.optString("truename"));
				p.setZhaopinname(it.optString("zhaopinname"));
				p.setFuwuname(it.optString("fuwuname"));
				p.setPaytype(it.optInt("paytype"));
				p.setDay(it.optInt("day"));
				p.setPay(it.optInt("pay"));
				p.setIsyanqi(it.optInt("isyanqi"));
				p.setTime(it.optString("exectime"));
				p.setState(it.optInt("state"));
				list.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses records first, then the filter arrays. Each filter list is cleared only after its
	 * array is found, so a missing "typeitems" leaves aplyList's old entries in place and also
	 * stops fanliList and cityList from updating. A null cityList skips "companyitems" entirely.
	 */
	public void getRecList(List<ApplyInfo> list, ArrayList<CountItem> aplyList,
			ArrayList<CountItem> cityList, ArrayList<CountItem> fanliList,
			JSONObject jo) {
		try {
			JSONArray items = jo.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject it = items.getJSONObject(i);
				// The constructor's jiguan slot takes "cityname". The time slot takes "updatetime"
				// passed through AppUtils.getTimeMonthDay with the pattern "MM-dd".
				ApplyInfo p = new ApplyInfo(it.optLong("id"),
						it.optString("userid"), it.optString("idcard"),
						it.optString("truename"), it.optString("sex"),
						it.optString("age"), it.optString("cityname"),
						it.optString("zhaopinname"), AppUtils.getTimeMonthDay(
								it.optString("updatetime"), "MM-dd"));
				p.setState(it.optInt("state"));
				p.setFuwuname(it.optString("companyname"));
				p.setDay(it.optInt("rest"));
				p.setPhone(it.optString("mobile"));

				// 取出招聘费、管理费和管理费Id
				getOut = AppUtils.getManagerAndZpMoney(it, p);
				p.setZpMoney(getOut[0]);
				p.setManageMoney(getOut[1]);
				p.setManagMoneyId(getOut[2]);
				list.add(p);
			}
			JSONArray types = jo.getJSONArray("typeitems");
			aplyList.clear();
			for (int i = 0; i < types.length(); i++) {
				// Only the first entry of each filter list is built with true and the rest with
				// false; three type items give true, false, false.
				aplyList.add(new CountItem((i == 0
						? true
						: false), types
						.getJSONObject(i).optString("k"),
						types.getJSONObject(i).optString("v"), null, types
								.getJSONObject(i).optString("s")));
			}

			JSONArray fanli = jo.getJSONArray("fanfeiitems");
			fanliList.clear();
			for (int i = 0; i < fanli.length(); i++) {
				fanliList.add(new CountItem((i == 0
						? true
						: false), fanli.getJSONObject(i).optString("k"), fanli
						.getJSONObject(i).optString("v")));
			}
			if (cityList != null) {
				JSONArray cities = jo.getJSONArray("companyitems");
				cityList.clear();
				for (int i = 0; i < cities.length(); i++) {
					cityList.add(new CountItem((i == 0
							? true
							: false), cities.getJSONObject(i).optString("id"),
							cities.getJSONObject(i).optString("name")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getManageMoney() {
		return manageMoney;
	}

	public boolean isIschekbox() {
		return ischekbox;
	}

	public void setIschekbox(boolean ischekbox) {
		this.ischekbox = ischekbox;
	}

	public void setManageMoney(String manageMoney) {
		this.manageMoney = manageMoney;
	}

	public String getManagMoneyId() {
		return managMoneyId;
	}

	public String getPhone() {
		return phone;
	}

	public ArrayList<SlotInfo> getMoneyInfoList() {
		return moneyInfoList;
	}

	public SlotInfo getManagMInfo() {
		return managMInfo;
	}

	public int getState() {
		return state;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setManagMoneyId(String managMoneyId) {
		this.managMoneyId = managMoneyId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setMoneyInfoList(ArrayList<SlotInfo> moneyInfoList) {
		this.moneyInfoList = moneyInfoList;
	}

	public void setManagMInfo(SlotInfo managMInfo) {
		this.managMInfo = managMInfo;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getZpMoney() {
		return zpMoney;
	}

	public void setZpMoney(String zpMoney) {
		this.zpMoney = zpMoney;
	}

}
