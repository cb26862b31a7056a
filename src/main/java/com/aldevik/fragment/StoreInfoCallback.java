/*
 * Handles the reply to the store-info load request. A state of 1 fills the fragment's views from
 * the "items" object, and any other state shows the server's "msg" as a toast.
 */
package com.aldevik.fragment;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StoreInfoCallback extends RequestCallBack{
	final StoreInfoFragment fragment;
	StoreInfoCallback(StoreInfoFragment fragment){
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
			switch (obj.optInt("state")) {
			case 1:
				fragment.initContent(obj.getJSONObject("items"));
				break;
			default:
				Toast.makeText(fragment.context, obj.optString("msg"),
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			// A body that is not valid JSON, or state 1 without an "items" object, only logs the
			// error; super.onComplete still runs.
			e.printStackTrace();
		}
		super.onComplete(result);
	}
}
