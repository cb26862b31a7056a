package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One contact of a broker's store ("userinfo" of zgongyou/getAgentInfo): usertype "1" is the store
 * owner, any other value a clerk.
 */
public class AgentInfo {
	private String usertype;
	private String truename;
	private String mobile;

	public AgentInfo() {
	}

	/**
	 * Appends one entry per array element to list; the list is not cleared.
	 */
	public void getJingJiRen(ArrayList<AgentInfo> list, JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			AgentInfo info = new AgentInfo();
			info.usertype = obj.optString("usertype");
			info.truename = obj.optString("truename");
			info.mobile = obj.optString("mobile");
			list.add(info);
		}
	}

	public String getUsertype() {
		return usertype;
	}

	public String getTruename() {
		return truename;
	}

	public String getMobile() {
		return mobile;
	}
}
