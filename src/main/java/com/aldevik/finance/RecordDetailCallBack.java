/*
 * Fills the record detail screen from a JSON reply. On state 1 it reads the items object, relabels
 * three label/value rows, hides two more pairs, and shows the deal number taken from the
 * activity's info object. Any other state changes nothing.
 */
package com.aldevik.finance;

import android.view.View;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class RecordDetailCallBack extends RequestCallBack {
	
	private RecordDetailActivity activity;

	RecordDetailCallBack(RecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String finalUrl) {
		try {
			JSONObject jsonObject = new JSONObject(finalUrl);
			switch (jsonObject.optInt("state")) {
			case 1:
				// getJSONObject throws when items is absent, and the empty catch swallows it, so
				// the screen keeps whatever text it already had.
				jsonObject = jsonObject.getJSONObject("items");
				activity.id = jsonObject.optString("id");
				activity.mTvWorkerName.setText("经纪人");
				activity.mTvWorkerStr.setText(jsonObject
						.optString("songren_mendianname"));
				activity.mTvReMoneyName.setText("企    业");
				activity.mTvReMoneyStr.setText(jsonObject
						.optString("company_name"));
				activity.mTvPingTaiMoneyName.setText("返费条数");
				// For example, users_num 5 is shown as 5条.
				activity.mTvPingTaiMoneyStr.setText(jsonObject
						.optString("users_num") + "条");
				activity.mTvSendName.setVisibility(View.GONE);
				activity.mTvSendStr.setVisibility(View.GONE);
				activity.mTvComName.setVisibility(View.GONE);
				activity.mTvComStr.setVisibility(View.GONE);
				activity.mTvRecordSerialNumber.setText(activity.info
						.getDealNumber());
				break;
			}
		} catch (Exception e) {
		}
		super.onComplete(finalUrl);
	}
}
