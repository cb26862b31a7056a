/*
 * Handles the server reply to a registration request in RegistActivity. The reply's msg is shown
 * as a toast. A listed negative state moves focus to the field it concerns. Any other state saves
 * the trimmed name as nameTemp, blanks the stored password and closes the screen.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegistCallBack extends RequestCallBack {
	RegistActivity activity;

	RegistCallBack(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String result) {
		super.onComplete(result);

		try {
			// A reply that is not valid JSON only prints the stack trace, so no toast appears and
			// the screen stays open.
			JSONObject json = new JSONObject(result);
			Toast.makeText(activity.context, json.optString("msg"),
					Toast.LENGTH_LONG).show();
			// move focus to the field the returned state refers to
			switch (json.optInt("state")) {
			case -14:
				activity.mEtPhone.requestFocus();
				break;
			case -13:
				activity.mEtname.requestFocus();
				break;
			case -12:
				activity.mEtWDName.requestFocus();
				break;
			case -10:
				activity.mEtPhone.requestFocus();
				break;
			case -9:
				activity.mEtPhone.requestFocus();
				break;
			case -8:
				activity.mEtsupporter.requestFocus();
				break;
			case -7:
				activity.mEtsupporter.requestFocus();
				break;
			case -6:
				activity.mEtWDName.requestFocus();
				break;
			case -5:
				activity.mEtWDName.requestFocus();
				break;
			case -4:
				activity.mEtPsd.requestFocus();
				break;
			case -3:
				activity.mEtPsd.requestFocus();
				break;
			case -2:
				activity.mEtname.requestFocus();
				break;
			case -1:
				activity.mEtname.requestFocus();
				break;
			// Any state not listed counts as success. This includes 0, positive values, and a
			// missing state, for which optInt yields 0.
			default:
				activity.sp.putString("nameTemp",
						activity.mEtname.getText().toString().trim());
				activity.sp.putString("psd", "");
				activity.finish();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
