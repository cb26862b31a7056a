/*
 * Parses a JSON response into FrozenInfo rows and into CountItem option lists for popups. getLists
 * appends one FrozenInfo per "items" element. ShowPopCom, getPopDate, getPopSe1nd and getPopState
 * each clear the caller's list and refill it from one array: "companyitems", "dateitems",
 * "songrenitems" or "stateitems". Each of them passes true as the first CountItem argument only
 * for the entry whose value is "0". Rows cross process or component boundaries through
 * writeToParcel and FrozenInfoCreator, which must agree on field order.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable row of the list parsed by getLists; the popup helpers below only fill the caller's
 * CountItem list and never touch this instance's fields.
 */
public class FrozenInfo implements Parcelable {
	String name;
	String companyStr;
	String zpName;
	/**
	 * Holds a fee-type label chosen in getLists from "paytype", not an amount.
	 */
	String zpMoney;
	/**
	 * Filled from the "day" key in getLists.
	 */
	String zpMoneyStr;
	String moneyStr;
	String faqiStr;
	String timeStr;
	/**
	 * An int despite its name; getLists fills it from "passed", the same value as stateId.
	 */
	int stateStr;
	int stateId;
	String ids;
	String manageMoneyStr;  //管理费
	private String pingtaipay;

	/**
	 * getLists creates each row with this constructor and then fills it through the setters.
	 */
	public FrozenInfo() {

	}


	/**
	 * Clears data first, so earlier options are gone even if parsing then fails. Each
	 * "companyitems" element gives a CountItem with "id" as value and "companyname" as key. The
	 * first argument is true only when the id is exactly "0", e.g. "0" gives true and "12" gives
	 * false. A JSONException is caught and the list returned as filled so far.
	 */
	public ArrayList<CountItem> ShowPopCom(JSONObject json,ArrayList<CountItem> data) {
		data.clear();
		try {
			JSONArray array = json.getJSONArray("companyitems");
			for (int i = 0 ; i < array.length(); i++){
				JSONObject ob = array.getJSONObject(i);
				String value = ob.optString("id");
				String key  = ob.optString("companyname");
				data.add(new CountItem(value.equals("0")?true:false,value, key,null,null));
			}
			return data;
		}catch (JSONException e){
			e.printStackTrace();
		}
		return data;
	}


	public String getCompanyStr() {
		return companyStr;
	}

	public String getFaqiStr() {
		return faqiStr;
	}


	public String getIds() {
		return ids;
	}

	/**
	 * Appends one row per "items" element without clearing data and returns nothing. Any exception
	 * is swallowed silently, so a missing array leaves data unchanged and a bad element stops the
	 * loop, keeping the rows already added.
	 */
	public void getLists(JSONObject json,ArrayList<FrozenInfo> data){

		try {
			JSONArray array = json.getJSONArray("items");
			for (int i = 0 ; i < array.length(); i++){
				JSONObject ob = array.getJSONObject(i);
				FrozenInfo info = new FrozenInfo();

				info.setCompanyStr(ob.optString("companyname"));
				info.setFaqiStr(ob.optString("faqiname"));
				info.setMoneyStr(ob.optString("pay"));
				info.setName(ob.optString("truename"));
				// stateId and stateStr both receive "passed".
				info.setStateId(ob.optInt("passed"));
				info.setStateStr(ob.optInt("passed"));
				info.setTimeStr(ob.optString("addtime"));
				// A paytype of 1 selects the label 招聘费; every other value, including 0 from a
				// missing key, selects 管理费.
				int type = ob.optInt("paytype");
				String way = type==1? "招聘费":"管理费";
				info.setZpMoney(way);
				info.setZpMoneyStr(ob.optString("day"));
				info.setZpName(ob.optString("zhaopinname"));
				info.setIds(ob.optString("bianhao"));
				info.setManageMoneyStr(ob.optString("gljiesuan"));
				info.setPingtaipay(ob.optString("pingtaipay"));
				data.add(info);
				
			}
			
		}catch (Exception e){
			
		}
	}

	public String getManageMoneyStr() {
		return manageMoneyStr;
	}

	public String getMoneyStr() {
		return moneyStr;
	}

	public String getName() {
		return name;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public  ArrayList<CountItem> getPopDate(JSONObject json,ArrayList<CountItem> data){
		data.clear();
		try {
			JSONArray array = json.getJSONArray("dateitems");
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				// Here "k" becomes the CountItem value and "v" its key, as in getPopState; the
				// entry whose "k" is "0" gets true.
				String value = ob.optString("k");
				String key = ob.optString("v");

				data.add(new CountItem(value.equals("0")?true:false, value, key,null,null));
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Works like ShowPopCom but reads "songrenitems" with "id" and "mendianname", and swallows
	 * exceptions without printing them.
	 */
	public  ArrayList<CountItem> getPopSe1nd(JSONObject json,ArrayList<CountItem> data){
		data.clear();
		try {
			JSONArray array = json.getJSONArray("songrenitems");
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				String value = ob.optString("id");
				String key = ob.optString("mendianname");
				data.add(new CountItem(value.equals("0")?true:false, value, key,null,null));
			}
		}catch (Exception e){}

		return data;
	}

	public ArrayList<CountItem> getPopState(JSONObject json,ArrayList<CountItem> data) {
		data.clear();
		try {
			JSONArray array = json.getJSONArray("stateitems");
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				String value = ob.optString("k");
				String key = ob.optString("v");

				data.add(new CountItem(value.equals("0")?true:false, value, key,null,null));
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public int getStateId() {
		return stateId;
	}

	public int getStateStr() {
		return stateStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public String getZpMoney() {
		return zpMoney;
	}

	public String getZpMoneyStr() {
		return zpMoneyStr;
	}

	public String getZpName() {
		return zpName;
	}

	public void setCompanyStr(String companyStr) {
		this.companyStr = companyStr;
	}

	public void setFaqiStr(String faqiStr) {
		this.faqiStr = faqiStr;
	}

	
	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setManageMoneyStr(String manageMoneyStr) {
		this.manageMoneyStr = manageMoneyStr;
	}

	public void setMoneyStr(String moneyStr) {
		this.moneyStr = moneyStr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public void setStateStr(int stateStr) {
		this.stateStr = stateStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public void setZpMoney(String zpMoney) {
		this.zpMoney = zpMoney;
	}

	public void setZpMoneyStr(String zpMoneyStr) {
		this.zpMoneyStr = zpMoneyStr;
	}

	public void setZpName(String zpName) {
		this.zpName = zpName;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes five strings, then the two ints stateId and stateStr, then five more strings.
	 * FrozenInfoCreator must read them back in exactly this order and with these types, or every
	 * later field shifts.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(companyStr);
		parcel.writeString(faqiStr);
		parcel.writeString(ids);
		parcel.writeString(moneyStr);
		parcel.writeString(name);
		parcel.writeInt(stateId);
		parcel.writeInt(stateStr);
		parcel.writeString(timeStr);
		parcel.writeString(zpMoney);
		parcel.writeString(zpMoneyStr);
		parcel.writeString(zpName);
		parcel.writeString(manageMoneyStr);
	}


	/**
	 * Android finds this static field by name when recreating the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new FrozenInfoCreator();
}
