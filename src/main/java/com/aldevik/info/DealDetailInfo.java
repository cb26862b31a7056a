/*
 * Holds one account transaction record and parses transaction lists and their filter options from
 * server JSON. getDealJson appends one record per "items" element. JsonDealState, Jsondate and
 * JsonsendRen each clear and refill a caller-owned CountItem list from "stateitems", "dateitems"
 * or "mendianitems" and return that same list. All seventeen fields go into a Parcel, in the order
 * of the full constructor.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealDetailInfo implements Parcelable{
	String dealNumber;
	String dealName;
	String dealServceName;
	String dealBeiZhu;
	String dealState;
	String dealMoney;
	String dealTime;
	
		String truename ;//姓名
		/**
		 * Kept as an int from "plusminus", 0 when the key is absent, while every other field stays
		 * a string. It is written with writeInt, so the reader must use readInt at that position.
		 */
		int plusminus;
		String fanliid ;//返粒id
		String bank;
		String card_number;
		String zhifutype;
		String day;//时间天
		String pingtaipay;
		String companyname;//公司名字
		String ketixian;
	/**
	 * Used as a parsing helper: getDealJson and the three Json methods are called on an empty
	 * instance.
	 */
	public DealDetailInfo() {
		
	}
	
	public DealDetailInfo(String dealNumber, String dealName,
			String dealServceName, String dealBeiZhu, String dealState,
			String dealMoney, String dealTime,String truename, int plusminus,
			String fanliid, String bank, String card_number,
			String zhifutype, String day, String pingtaipay,
			String companyname, String ketixian) {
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

	public String getDealNumber() {
		return dealNumber;
	}

	public String getDealName() {
		return dealName;
	}

	public String getDealServceName() {
		return dealServceName;
	}

	public String getDealBeiZhu() {
		return dealBeiZhu;
	}

	public String getDealState() {
		return dealState;
	}

	public String getDealMoney() {
		return dealMoney;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public void setDealServceName(String dealServceName) {
		this.dealServceName = dealServceName;
	}

	public void setDealBeiZhu(String dealBeiZhu) {
		this.dealBeiZhu = dealBeiZhu;
	}

	public void setDealState(String dealState) {
		this.dealState = dealState;
	}

	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public int describeContents() {
		return 0;
	}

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
	 
	/**
	 * With this raw Creator type, createFromParcel returns Object, so callers must cast to
	 * DealDetailInfo.
	 */
	public static final Parcelable.Creator CREATOR=new DealDetailInfoCreator();
	
	/**
	 * Appends without clearing. Keys map by position onto the constructor: "bianhao" to
	 * dealNumber, "paytype" to dealName, "faqiname" to dealServceName, "description" to
	 * dealBeiZhu, "state" to dealState, "pay" to dealMoney and "updatetime" to dealTime; the rest
	 * keep their own names. A missing "items" or a non-object element, for which optJSONObject
	 * gives null, ends parsing and keeps the records added so far.
	 */
	public void getDealJson(List<DealDetailInfo> list,JSONObject o){
		try {
		JSONArray items = o.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject jsons = items.optJSONObject(i); 
			list.add(new DealDetailInfo(jsons.optString("bianhao"), 
					jsons.optString("paytype"), 
					jsons.optString("faqiname"), 
					jsons.optString("description"), 
					jsons.optString("state"), 
					jsons.optString("pay"), 
					jsons.optString("updatetime"), 
					
					jsons.optString("truename"),    
					jsons.optInt("plusminus"), 
					jsons.optString("fanliid"), 
					jsons.optString("bank"), 
					jsons.optString("card_number"), 
					jsons.optString("zhifutype"), 
					jsons.optString("day"), 
					jsons.optString("pingtaipay"), 
					jsons.optString("companyname"), 
					jsons.optString("ketixian")));
		}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public String getTruename() {
		return truename;
	}

	public int getPlusminus() {
		return plusminus;
	}

	public String getFanliid() {
		return fanliid;
	}

	public String getBank() {
		return bank;
	}

	public String getCard_number() {
		return card_number;
	}

	public String getZhifutype() {
		return zhifutype;
	}

	public String getDay() {
		return day;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getKetixian() {
		return ketixian;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setPlusminus(int plusminus) {
		this.plusminus = plusminus;
	}

	public void setFanliid(String fanliid) {
		this.fanliid = fanliid;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public void setZhifutype(String zhifutype) {
		this.zhifutype = zhifutype;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setKetixian(String ketixian) {
		this.ketixian = ketixian;
	}

	//订单状态
	public List<CountItem> JsonDealState (List<CountItem> load,JSONObject json){
		// Clearing first means a missing "stateitems" array returns an empty list. getString
		// throws on an entry without "k" or "v", which ends the loop and keeps earlier entries. An
		// entry is marked true only when its key is exactly "-1", so keys "-1", "0", "1" give
		// true, false, false.
		load.clear();
		try {
			JSONArray items = json.getJSONArray("stateitems");
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsons = (JSONObject) items.get(i);
				String k = jsons.getString("k");
				String v = jsons.getString("v");
				load.add(new CountItem(k.equals("-1")?true:false, k, v,null,null));
			}
			
		} catch (Exception e) {
		}
 
		return load;
	}
	
	//订单时间
	public List<CountItem> Jsondate (List<CountItem> load,JSONObject json){
		// Same parsing as JsonDealState but over "dateitems"; the "-1" key again marks the entry
		// created with true.
		load.clear();
		try {
			JSONArray items = json.getJSONArray("dateitems");
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsons = (JSONObject) items.get(i);
				String k = jsons.getString("k");
				String v = jsons.getString("v");
				load.add(new CountItem(k.equals("-1")?true:false, k, v,null,null));
			}
			
		} catch (Exception e) {
		}
 
		return load;
	}
	
	//送人门店
	public List<CountItem> JsonsendRen (List<CountItem> load,JSONObject json){
		// Reads "id" as the key and "mendianname" as the label instead of "k" and "v"; an id of
		// "-1" is the one created with true. The same list object is returned, so callers can
		// chain or ignore the return value.
		load.clear();
		try {
			
			JSONArray items = json.getJSONArray("mendianitems");
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsons = (JSONObject) items.get(i);
				String k = jsons.getString("id");
				String v = jsons.getString("mendianname");
				load.add(new CountItem(k.equals("-1")?true:false, k, v,null,null));
			}
			
		} catch (Exception e) {
		}
		return load;
	}
}
