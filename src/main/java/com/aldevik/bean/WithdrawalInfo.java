/*
 * Models one money transaction record with sixteen string fields and one int, loaded from a JSON
 * "items" array or restored from a Parcel. getDealJson builds each entry through the
 * seventeen-argument constructor, so the JSON keys must be passed in that parameter order.
 * writeToParcel and CREATOR carry the same fields in one fixed order.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawalInfo implements Parcelable{
	private String dealNumber;//交易号 bianhao
	private String dealName;//交易类型 paytype
	private String dealServceName;//佣金服务名 faqiname
	private String dealBeiZhu;//交易备注 description
	private String dealState;//交易状态 state
	private String dealMoney;//交易金额 pay
	private String dealTime;//交易时间 updatetime
	private String truename;//提现人 truename
	/**
	 * Read with optInt, so a missing or non-numeric "plusminus" key becomes 0; it is the only int
	 * field and travels through the Parcel with readInt and writeInt.
	 */
	private int plusminus ;
	/**
	 * This field and those below it take their JSON keys unchanged from their own names, unlike
	 * the deal fields above, whose keys are given in the trailing comments.
	 */
	private String fanliid;
	private String bank;
	private String card_number;
	private String zhifutype;
	private String day;
	private String pingtaipay;
	private String companyname;
	private String ketixian;
	
	/**
	 * Reads the seventeen values in writeToParcel's order, with the single readInt in ninth place;
	 * reading one value out of place would shift every later value into the wrong setter.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public WithdrawalInfo createFromParcel(Parcel source) {
			WithdrawalInfo mDealInfo = new WithdrawalInfo();
			mDealInfo.setDealNumber(source.readString());
			mDealInfo.setDealName(source.readString());
			mDealInfo.setDealServceName(source.readString());
			mDealInfo.setDealBeiZhu(source.readString());
			mDealInfo.setDealState(source.readString());
			mDealInfo.setDealMoney(source.readString());
			mDealInfo.setDealTime(source.readString());
			mDealInfo.setTruename(source.readString());
			mDealInfo.setPlusminus(source.readInt());
			mDealInfo.setFanliid(source.readString());
			mDealInfo.setBank(source.readString());
			mDealInfo.setCard_number(source.readString());
			mDealInfo.setZhifutype(source.readString());
			mDealInfo.setDay(source.readString());
			mDealInfo.setPingtaipay(source.readString());
			mDealInfo.setCompanyname(source.readString());
			mDealInfo.setKetixian(source.readString());
			return mDealInfo;
		}

		@Override
		public WithdrawalInfo[] newArray(int size) {
			return new WithdrawalInfo[size];
		}
	};
	

	/**
	 * Arguments are positional and mostly strings, so swapping two adjacent strings still
	 * compiles; the call in getDealJson shows which JSON key feeds which slot.
	 */
	public WithdrawalInfo(String dealNumber, String dealName,
			String dealServceName, String dealBeiZhu, String dealState,
			String dealMoney, String dealTime, String truename, int plusminus,String fanliid,String bank,String card_number,
			String zhifutype,String day,String pingtaipay,String companyname,String ketixian) {
		super();
		this.dealNumber = dealNumber;
		this.dealName = dealName;
		this.dealServceName = dealServceName;
		this.dealBeiZhu = dealBeiZhu;
		this.dealState = dealState;
		this.dealMoney = dealMoney;
		this.dealTime = dealTime;
		this.truename = truename;
		this.plusminus = plusminus;
		this.fanliid = fanliid;
		this.bank = bank;
		this.card_number = card_number;
		this.zhifutype = zhifutype;
		this.day = day;
		this.pingtaipay = pingtaipay;
		this.companyname = companyname;
		this.ketixian = ketixian;
	}
	
	public WithdrawalInfo() {
		super();
	}


	/**
	 * Appends to the caller's list without clearing it. getJSONArray throws when "items" is
	 * missing, and optJSONObject returns null for a non-object element, which makes the next call
	 * throw; the broad catch prints the trace and stops, keeping rows added before the failure.
	 */
	public void getDealJson(ArrayList<WithdrawalInfo> data, JSONObject object) { 		
		JSONObject object2;
		try {
			JSONArray object3 = object.getJSONArray("items");
			for (int i = 0; i < object3.length(); i++) {
				object2 = object3.optJSONObject(i);
				// optString gives "" for any absent key, so a sparse record still produces an
				// entry whose string fields are empty rather than null.
				data.add(new WithdrawalInfo(object2.optString("bianhao"),
						object2.optString("paytype"), object2
								.optString("faqiname"), object2
								.optString("description"), object2
								.optString("state"), object2.optString("pay"),
						object2.optString("updatetime"), object2
								.optString("truename"), object2.optInt("plusminus"), object2.optString("fanliid")
								,object2.optString("bank"),object2.optString("card_number"),
								object2.optString("zhifutype"),object2.optString("day"),
								object2.optString("pingtaipay"),object2.optString("companyname"),object2.optString("ketixian")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	

	public String getKetixian() {
		return ketixian;
	}

	public void setKetixian(String ketixian) {
		this.ketixian = ketixian;
	}

	public String getDay() {
		return day;
	}



	public void setDay(String day) {
		this.day = day;
	}



	public String getPingtaipay() {
		return pingtaipay;
	}



	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}



	public String getCompanyname() {
		return companyname;
	}



	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}



	public String getTruename() {
		return truename;
	}



	public void setTruename(String truename) {
		this.truename = truename;
	}



	public String getDealNumber() {
		return dealNumber;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getDealServceName() {
		return dealServceName;
	}

	

	public String getFanliid() {
		return fanliid;
	}

	public void setFanliid(String fanliid) {
		this.fanliid = fanliid;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getZhifutype() {
		return zhifutype;
	}

	public void setZhifutype(String zhifutype) {
		this.zhifutype = zhifutype;
	}

	public void setDealServceName(String dealServceName) {
		this.dealServceName = dealServceName;
	}

	public String getDealBeiZhu() {
		return dealBeiZhu;
	}

	public void setDealBeiZhu(String dealBeiZhu) {
		this.dealBeiZhu = dealBeiZhu;
	}

	public String getDealState() {
		return dealState;
	}

	public void setDealState(String dealState) {
		this.dealState = dealState;
	}

	public String getDealMoney() {
		return dealMoney;
	}

	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public int getPlusminus() {
		return plusminus;
	}

	public void setPlusminus(int plusminus) {
		this.plusminus = plusminus;
	}

	@Override
	public int describeContents() {
		// Zero: the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Writes eight strings, one int and eight more strings; CREATOR must read in this same
	 * sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dealNumber);
		dest.writeString(dealName);
		dest.writeString(dealServceName);
		dest.writeString(dealBeiZhu);
		dest.writeString(dealState);
		dest.writeString(dealMoney);
		dest.writeString(dealTime);
		dest.writeString(truename);
		dest.writeInt(plusminus);
		dest.writeString(fanliid);
		dest.writeString(bank);
		dest.writeString(card_number);
		dest.writeString(zhifutype);
		dest.writeString(day);
		dest.writeString(pingtaipay);
		dest.writeString(companyname);
		dest.writeString(ketixian);
	}
	
}
