/*
 * Handles the save-draft reply by showing the server's msg as a long toast. On state 1 it also
 * clears the stored "publishPost" value and the shared tag list, then finishes the activity.
 */
package com.aldevik.tool;

import android.util.Log;
import android.widget.Toast;

import com.aldevik.activity.PublishZpInfoActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SaveDraftCallBack extends RequestCallBack{
	final PublishZpHelper publishZpHelper;
	SaveDraftCallBack(PublishZpHelper publishZpHelper){
		this.publishZpHelper=publishZpHelper;
	}
	@Override
	public void onComplete(String jsonString) {
		try {
			// Logs the raw reply under tag URI2 before parsing.
			Log.i("URI2",jsonString);
			JSONObject json = new JSONObject(jsonString);
			// Shown for every reply that parses, success or not.
			Toast.makeText(publishZpHelper.mContext, json.optString("msg"), Toast.LENGTH_LONG).show();

			switch ((int) json.optInt("state")) {
			case 1:
				SpHelper.getInstance(publishZpHelper.mContext).putString("publishPost", "");
				Constants.addlistTemp.clear();
				((PublishZpInfoActivity)publishZpHelper.mContext).finish();
				break;
			default:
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
