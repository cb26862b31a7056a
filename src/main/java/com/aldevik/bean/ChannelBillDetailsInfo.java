/*
 * Row for a channel bill's details, built from the "items" array of a server reply. The parser
 * clears and refills the caller's list with new instances. It packs the head counts into a single
 * display string in manNumber and leaves the separate male and female count fields unset. The
 * four-argument constructor is a separate path for building rows by hand.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelBillDetailsInfo {
	private String id;//id_str
	private String serviceName;//服务点
	private String manNumber;
	private String moblie;//电话
	private String boyNumber;//男士数量
	private String grilNumber;//女士数量
	private String billMoney;
	private String huangyeid;
	private String fanfei_status;
	private String bankNumber;//银行卡号
	private String bank;//银行
	private String name;//姓名
	public String getHuangyeid() {
		return huangyeid;
	}

	public void setHuangyeid(String huangyeid) {
		this.huangyeid = huangyeid;
	}

	/**
	 * Needed by the parser, which creates rows with no arguments and fills them through setters.
	 */
	public ChannelBillDetailsInfo(){}
	
	
	/**
	 * Argument order is serviceName, moblie, manNumber, billMoney; all four are strings, so a swap
	 * still compiles and puts values in the wrong fields.
	 */
	public ChannelBillDetailsInfo(String serviceName, String moblie,
			String manNumber,String billMoney) {
		this.serviceName = serviceName;
		this.moblie = moblie;
		this.manNumber = manNumber;
		this.billMoney = billMoney;
	}

	public void getChannelBillDetails(ArrayList<ChannelBillDetailsInfo> list,JSONObject obj){
		// Cleared first, so a reply without an "items" array leaves the list empty.
		list.clear();
		JSONArray jsons=obj.optJSONArray("items");
		if (jsons == null) {
			return;
		}
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject mObj=jsons.optJSONObject(i);
			ChannelBillDetailsInfo info = new ChannelBillDetailsInfo();
			info.setId(mObj.optString("id_str"));
			info.setBillMoney(mObj.optString("money"));
			info.setHuangyeid(mObj.optString("huangyeid"));
			info.setFanfei_status(mObj.optString("fanfei_status"));
			// The service point name is read from "songren_mendianname", a key that differs from
			// the field name.
			info.setServiceName(mObj.optString("songren_mendianname"));
			info.setMoblie(mObj.optString("mobile"));
			info.setBankNumber(mObj.optString("card_number"));
			info.setBank(mObj.optString("bank"));
			info.setName(mObj.optString("name"));
			// Builds markup, not a bare number: users_num 5, man_num 3 and woman_num 2 give "<font
			// color='#00ADEB'>5</font>人(3男/2女)". A missing key leaves its slot empty, for example
			// "(男/2女)".
			StringBuffer buffer =new StringBuffer();
	        buffer.append("<font  color='#00ADEB'>" + mObj.optString("users_num") + "</font>"+ "人" + "("+mObj.optString("man_num")+"男" 
	            + "/"+mObj.optString("woman_num")+"女" + ")");
			info.setManNumber(buffer.toString());
			list.add(info);
		}
	}
	public String getFanfei_status() {
		return fanfei_status;
	}
	public void setFanfei_status(String fanfei_status) {
		this.fanfei_status = fanfei_status;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getMoblie() {
		return moblie;
	}
	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}
	public String getManNumber() {
		return manNumber;
	}
	public void setManNumber(String manNumber) {
		this.manNumber = manNumber;
	}
	public String getBoyNumber() {
		return boyNumber;
	}
	public void setBoyNumber(String boyNumber) {
		this.boyNumber = boyNumber;
	}
	public String getGrilNumber() {
		return grilNumber;
	}
	public void setGrilNumber(String grilNumber) {
		this.grilNumber = grilNumber;
	}
	public String getBillMoney() {
		return billMoney;
	}
	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}
	public String getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	

}
