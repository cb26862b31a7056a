/*
 * Holds one entry that is waiting for evaluation and turns the "items" array of a JSON response
 * into such entries. getWaitEvaluate appends to the caller's list rather than replacing it. Every
 * value, including counts and amounts, is kept as text.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitEvaluateInfo {
	private String serviceSupplier;//服务商
	private String serviceId;//服务商id
	private String Company;//公司
	private String date;//日期
	private String manNum;//人数
	private String returnMoney;//返费
	private String level_name;//等级名
	
	public WaitEvaluateInfo() {}
	
	
	/**
	 * Parameter order differs from field order: date comes first, then the supplier, its id and
	 * the company. Passing the values in field order would swap text fields without any error.
	 */
	public WaitEvaluateInfo(String date, String serviceSupplier,String serviceId,
			String company, String manNum, String returnMoney, String level_name) {
		this.date = date;
		this.serviceSupplier = serviceSupplier;
		this.serviceId=serviceId;
		Company = company;
		this.manNum = manNum;
		this.returnMoney = returnMoney;
		this.level_name = level_name;
	}
	public String getCompany() {
		return Company;
	}
	public String getDate() {
		return date;
	}
	public String getLevel_name() {
		return level_name;
	}
	public String getManNum() {
		return manNum;
	}
	public String getReturnMoney() {
		return returnMoney;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getServiceSupplier() {
		return serviceSupplier;
	}
	/**
	 * 解析 items 并加入列表
	 */
	public ArrayList<WaitEvaluateInfo> getWaitEvaluate(
			ArrayList<WaitEvaluateInfo> list, JSONObject jsonObject) {
		
		// The list is not cleared, so calling this twice with the same response doubles its
		// entries. If "items" is missing or an element is not an object, the stack trace is
		// printed and the list is returned with whatever was added before the failure.
		try {
			JSONArray items=jsonObject.getJSONArray("items");
			for(int i=0;i<items.length();i++)
			{
			JSONObject tmpItem=items.getJSONObject(i);
			// A missing key becomes an empty string through optString rather than an error.
			WaitEvaluateInfo info=new WaitEvaluateInfo(tmpItem.optString("addtime"), tmpItem.optString("songren_mendianname"), tmpItem.optString("id"), tmpItem.optString("company_name"), tmpItem.optString("users_num"), tmpItem.optString("fanfei_money"), tmpItem.optString("level_name"));
			list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
	public void setManNum(String manNum) {
		this.manNum = manNum;
	}
	public void setReturnMoney(String returnMoney) {
		this.returnMoney = returnMoney;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceSupplier(String serviceSupplier) {
		this.serviceSupplier = serviceSupplier;
	}
}
