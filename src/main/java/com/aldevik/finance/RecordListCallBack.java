/*
 * Hands a state-1 JSON reply to the record list screen's initList, then refreshes its adapter and
 * pull-to-refresh view. Any other state shows the server's msg as a toast. onStart and onFail add
 * nothing beyond the base class.
 */
package com.aldevik.finance;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RecordListCallBack extends RequestCallBack {
	
	private RecordListActivity activity;

	RecordListCallBack(RecordListActivity activity) {
		this.activity = activity;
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
	public void onComplete(String finalUrl) {
		try {
			JSONObject jsonObject = new JSONObject(finalUrl);
			switch (jsonObject.optInt("state")) {
			case 1:
				activity.initList(jsonObject);
				activity.mAdapterItem.notifyDataSetChanged();
				activity.mLvRecord.onRefreshComplete();
				break;
			default:
				Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(finalUrl);
	}
}
