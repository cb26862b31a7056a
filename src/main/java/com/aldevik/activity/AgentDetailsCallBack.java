package com.aldevik.activity;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AgentDetailsCallBack extends RequestCallBack {
	final AgentDetailsActivity activity;

	AgentDetailsCallBack(AgentDetailsActivity agentdetailsactivity) {
		super();
		this.activity = agentdetailsactivity;
	}

	public void onComplete(String s) {
		super.onComplete(s);
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(s);
			switch (jsonobject.optInt("state")) {
			default:
				break;

			case 1:
				activity.init(jsonobject);
				break;

			}
		} catch (Exception exception) {
		}
	}
}
