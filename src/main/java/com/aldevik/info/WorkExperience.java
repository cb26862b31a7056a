/*
 * Holds one work-history entry whose time is a formatted period; getInfo builds entries from a
 * JSON array and appends them to the caller's list.
 */
package com.aldevik.info;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class WorkExperience {
	private String time;
	private String company;
	public WorkExperience() {
	}
	public WorkExperience(String time,String company) {
		this.time=time;
		this.company=company;
	}

	private String getTimeString(String time){
		// Keeps the first seven characters, e.g. "2015-03-01" gives "2015-03"; null or empty text
		// is returned unchanged.
		return TextUtils.isEmpty(time)?time:time.substring(0, 7);
	}
	public String getCompany() {
		return company;
	}
	public ArrayList<WorkExperience> getInfo(JSONArray jingliitems,
			ArrayList<WorkExperience> mArryList) {
		try {
			for(int i=0;i<jingliitems.length();i++){
				String endString=getTimeString(jingliitems.getJSONObject(i).optString("end"));
				// State 0, which is also the value when "state" is missing, replaces the end with
				// a fixed label.
				if(jingliitems.getJSONObject(i).optInt("state")==0)
					endString="至今";
				WorkExperience workExperience=new WorkExperience(getTimeString(jingliitems.getJSONObject(i).optString("start"))+" - "+endString,
						jingliitems.getJSONObject(i).optString("companyname"));
				mArryList.add(workExperience);
			}
		} catch (Exception e) {

		}
		return mArryList;
	}

	public String getTime() {
		return time;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
