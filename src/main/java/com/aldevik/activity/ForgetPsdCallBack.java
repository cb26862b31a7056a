/*
 * Handles the reply to the forgot-password request. The server's msg is toasted first, whatever
 * the state. State 1 then opens the reset screen and passes it the code, mobile and userid. States
 * -1 and -999 return focus to the user name field, and -3 to the picture code field.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.aldevik.tool.Constants;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPsdCallBack extends RequestCallBack {

	final private ForgetPsdActivity activity;

	ForgetPsdCallBack(ForgetPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		try {
			JSONObject json = new JSONObject(s);
			Toast.makeText(activity.context, json.optString("msg"),
					Toast.LENGTH_SHORT).show();
			switch (json.optInt("state")) {
			case 1:
				if (!json.optString("userid").equals(null)) {
					Intent intent = new Intent(
							activity.context,
							FindPsdActivity.class);
					intent.putExtra("code",
							json.optString("code"));
					intent.putExtra("mobile",
							json.optString("mobile"));
					intent.putExtra("userid",
							json.optString("userid"));
					// The request code constant marks this launch, so its result can be told apart
					// when the reset screen returns.
					activity.startActivityForResult(
							intent,
							Constants.INTENT_CODE_SEARCH_);
				}
				break;
			case -1:
				activity.mETUserName.requestFocus();
				break;
			case -999:
				activity.mETUserName.requestFocus();
				break;
			case -3:
				activity.mEtPicture.requestFocus();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
