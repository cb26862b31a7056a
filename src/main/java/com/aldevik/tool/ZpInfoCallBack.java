/*
 * Handles the posted job detail reply: on state 1 the "items" object goes to the activity's
 * initHisCominfo, otherwise the server's msg shows as a short toast.
 */
package com.aldevik.tool;

import android.widget.Toast;

import com.aldevik.activity.PublishZpInfoActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ZpInfoCallBack extends RequestCallBack{
	final PublishZpHelper publishZpHelper;
	ZpInfoCallBack(PublishZpHelper publishZpHelper){
		this.publishZpHelper=publishZpHelper;
	}
	@Override
	public void onComplete(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// optInt yields 0 for a missing state, which takes the toast branch; a missing "items"
			// throws JSONException and is only logged.
			switch ((int) json.optInt("state")) {
			case 1:
				((PublishZpInfoActivity)publishZpHelper.mContext).initHisCominfo(json.getJSONObject("items"));
				break;
			default:
				Toast.makeText(publishZpHelper.mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(jsonString);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
	
}
