/*
 * Handles the reply to an agent-details request by parsing the body as JSON and, only when its
 * state field is 1, passing the whole object to the activity's init; other states and parse errors
 * leave the activity unchanged.
 */
package com.aldevik.activity;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AgentDetailsCallBack extends RequestCallBack {
	final AgentDetailsActivity activity;

	AgentDetailsCallBack(AgentDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * super.onComplete runs before parsing, so the base callback's completion work happens even
	 * when the reply is malformed.
	 */
	public void onComplete(String s) {
		super.onComplete(s);
		JSONObject json;
		try {
			json = new JSONObject(s);
			switch (json.optInt("state")) {
			default:
				break;

			case 1:
				activity.init(json);
				break;

			}
		} catch (Exception exception) {
		}
	}
}
