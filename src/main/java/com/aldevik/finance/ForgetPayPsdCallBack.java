package com.aldevik.finance;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class ForgetPayPsdCallBack extends RequestCallBack {

	private PayPassWordForgetActivity activity;

	ForgetPayPsdCallBack(PayPassWordForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String finalUrl) {
		// super runs before parsing here.
		super.onComplete(finalUrl);
		try {
			JSONObject jsonObject = new JSONObject(finalUrl);
			// The server's msg is shown for every state. Only state 1 closes the screen; the settings
			// screen below shows the new state when it resumes.
			Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_SHORT)
					.show();
			switch (jsonObject.optInt("state")) {
			case 1:
				activity.finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
