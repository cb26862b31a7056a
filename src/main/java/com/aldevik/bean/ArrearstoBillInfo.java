/*
 * Holds one bill row and turns the "items" array of a server JSON reply into a list of such rows.
 * Both parsers replace the caller's list contents and build a fresh instance for each array
 * element. They leave the receiving instance's own fields untouched, so any instance can act as
 * the parser. They differ in one field: only getArrearsToBill fills the feedback-state text.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrearstoBillInfo {
	private String ids; //账单id
	private String billTotal;//总共
	private String alreadpay;//已付
	private String waitpay;//待付
	private String huangyeid;//黄页id
	private String fanfeiState;//反馈状态
	private String Fanfei_state_str;//反馈状态str类型
	private String billTime;//账单日期
	private String billCompanyName;//公司名称
	private String billPay;//金额
	/**
	 * Clears the list first, so a reply without an "items" array leaves it empty rather than
	 * holding stale rows. A key missing from an element comes back from optString as an empty
	 * string, not null.
	 */
	public void getArrearsToBill(ArrayList<ArrearstoBillInfo> list,JSONObject obj){
		list.clear();
		JSONArray jsons=obj.optJSONArray("items");
		if (jsons == null) {
			return;
		}
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject mObj=jsons.optJSONObject(i);
			ArrearstoBillInfo info = new ArrearstoBillInfo();
			info.setIds(mObj.optString("ids"));
			info.setBillPay(mObj.optString("money"));
			info.setHuangyeid(mObj.optString("huangyeid"));
			// Only this parser copies "fanfei_status_str"; rows built by getAllBillList keep this
			// field null.
			info.setFanfei_state_str(mObj.optString("fanfei_status_str"));
			info.setBillCompanyName(mObj.optString("company_name"));
			info.setBillTime(mObj.optString("datetime"));
			info.setFanfeiState(mObj.optString("fanfei_status"));
			list.add(info);
		}
	}
	//获取所有账单
	public void getAllBillList(ArrayList<ArrearstoBillInfo> list,JSONObject obj){
		// Same clearing, early return and key mapping as getArrearsToBill, except the
		// feedback-state text, which is never set here.
		list.clear();
		JSONArray jsons=obj.optJSONArray("items");
		if (jsons == null) {
			return;
		}
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject mObj=jsons.optJSONObject(i);
			ArrearstoBillInfo info = new ArrearstoBillInfo();
			info.setIds(mObj.optString("ids"));
			info.setBillPay(mObj.optString("money"));
			info.setHuangyeid(mObj.optString("huangyeid"));
			info.setFanfeiState(mObj.optString("fanfei_status"));
			info.setBillCompanyName(mObj.optString("company_name"));
			info.setBillTime(mObj.optString("datetime"));
			list.add(info);
		}
	}

	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	/**
	 * billTotal, alreadpay and waitpay are filled by neither parser; they change only through
	 * these setters.
	 */
	public String getBillTotal() {
		return billTotal;
	}
	public void setBillTotal(String billTotal) {
		this.billTotal = billTotal;
	}
	public String getAlreadpay() {
		return alreadpay;
	}
	public void setAlreadpay(String alreadpay) {
		this.alreadpay = alreadpay;
	}
	public String getWaitpay() {
		return waitpay;
	}
	public void setWaitpay(String waitpay) {
		this.waitpay = waitpay;
	}
	public String getHuangyeid() {
		return huangyeid;
	}
	public void setHuangyeid(String huangyeid) {
		this.huangyeid = huangyeid;
	}
	public String getFanfeiState() {
		return fanfeiState;
	}
	public void setFanfeiState(String fanfeiState) {
		this.fanfeiState = fanfeiState;
	}	
	
	public String getFanfei_state_str() {
		return Fanfei_state_str;
	}
	
	
	public void setFanfei_state_str(String fanfei_state_str) {
		Fanfei_state_str = fanfei_state_str;
	}
	public String getBillTime() {
		return billTime;
	}
	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}
	public String getBillCompanyName() {
		return billCompanyName;
	}
	public void setBillCompanyName(String billCompanyName) {
		this.billCompanyName = billCompanyName;
	}
	public String getBillPay() {
		return billPay;
	}
	public void setBillPay(String billPay) {
		this.billPay = billPay;
	}
	
}
