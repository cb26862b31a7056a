/*
 * Turns the "items" array of a JSON result into worker records, one per array element, and builds
 * an HTML pay summary string for each. The parsing method is an instance method, but it does not
 * change the receiver: it creates new instances and appends them to the caller's list. The list is
 * not cleared first, so repeated calls add to what is already there.
 */
package com.aldevik.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookBillAllWorkerInfo {

	private String 
	userId,
	 id,
	 truename,
	 State,
	 returnpay,
	 timein,
	 timeout,
	 baomingid,
	 fanli_bianhao,
	 Status_str;

	public void getLookBillAllWorker(ArrayList<LookBillAllWorkerInfo> lookBillAllWorker,JSONObject result){
		// The result must contain an "items" array; otherwise optJSONArray returns null and the
		// length call in the loop condition throws a NullPointerException.
		JSONArray Array=result.optJSONArray("items");
		for(int i=0;i<Array.length();i++){
			// Each element must be a JSON object, because optJSONObject returns null for anything
			// else and the optString calls below would then throw.
			JSONObject objs= Array.optJSONObject(i);
			LookBillAllWorkerInfo lookBillAllWorkerInfo = new LookBillAllWorkerInfo();
			lookBillAllWorkerInfo.setId(objs.optString("id"));
			lookBillAllWorkerInfo.setTruename(objs.optString("truename"));
			// The JSON keys do not match the field names here: "ruzhi_time" goes to timein,
			// "lizhi_time" to timeout, and "status" (below) to State.
			lookBillAllWorkerInfo.setTimein(objs.optString("ruzhi_time"));
			lookBillAllWorkerInfo.setTimeout(objs.optString("lizhi_time"));
			lookBillAllWorkerInfo.setState(objs.optString("status"));
			lookBillAllWorkerInfo.setBaomingid(objs.optString("baomingid"));
			lookBillAllWorkerInfo.setFanli_bianhao(objs.optString("fanli_bianhao"));
			lookBillAllWorkerInfo.setStatus_str(objs.optString("status_str"));
			lookBillAllWorkerInfo.setUserId(objs.optString("userid"));
			
			StringBuffer sb=new StringBuffer();
			// optString returns "" for a missing key, so a record without "paytype" takes the else
			// branch.
			String paytype=objs.optString("paytype");

			if (paytype.equals("1")) {
				// With paytype "1", day "30" and pay "500", this gives 30天500元/人, and each number
				// is wrapped in an orange font tag.
				sb.append("<font color='#f98200'>"+objs.optString("day")+"</font>天<font color='#f98200'>"+objs.optString("pay")+"</font>元/人");
				lookBillAllWorkerInfo.setReturnpay(sb.toString());
			} else {
				// Any other paytype uses the monthly form, with pay placed before day: pay "200"
				// and day "3" give 1月返200返3月, again with the numbers coloured.
				sb.append("1月返<font color='#f98200'>"+objs.optString("pay")+"</font>返<font color='#f98200'>"+objs.optString("day")+"</font>月");
				lookBillAllWorkerInfo.setReturnpay(sb.toString());
			}
			lookBillAllWorker.add(lookBillAllWorkerInfo);
		}
		
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getReturnpay() {
		return returnpay;
	}

	public void setReturnpay(String returnpay) {
		this.returnpay = returnpay;
	}

	public String getTimein() {
		return timein;
	}

	public void setTimein(String timein) {
		this.timein = timein;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getBaomingid() {
		return baomingid;
	}

	public void setBaomingid(String baomingid) {
		this.baomingid = baomingid;
	}

	public String getFanli_bianhao() {
		return fanli_bianhao;
	}

	public void setFanli_bianhao(String fanli_bianhao) {
		this.fanli_bianhao = fanli_bianhao;
	}

	public String getStatus_str() {
		return Status_str;
	}

	public void setStatus_str(String status_str) {
		Status_str = status_str;
	}
	
	
	
}
