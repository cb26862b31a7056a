/*
 * Handles the reply to the store-info save request. It parses the JSON body and shows its "msg"
 * text as a short toast whatever the state, then passes the raw result to the base callback.
 */
package com.aldevik.fragment;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SaveInfoCallback extends RequestCallBack{
	final StoreInfoFragment fragment;
	SaveInfoCallback(StoreInfoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFail() {
		super.onFail();
	}
	@Override
	public void onComplete(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			Toast.makeText(fragment.context, obj.optString("msg"),
					Toast.LENGTH_SHORT).show();
			switch (obj.optInt("state")) {
			default:
				break;
			}
		} catch (JSONException e) {
			// A body that is not valid JSON skips the toast but still reaches super.onComplete
			// below.
			e.printStackTrace();
		}
		super.onComplete(result);
	}
}
