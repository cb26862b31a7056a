/*
 * Handles the paged price-list request for ChangePriceAttenActivity, writing results straight into
 * that activity's fields. onStart shows the loading panel for an empty first page. onComplete
 * parses the JSON reply and fills mList. onFail shows the no-network notice and moves the page
 * counter back.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.ChangePriceInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePriceCallBack extends RequestCallBack {
	final ChangePriceAttenActivity activity;

	ChangePriceCallBack(ChangePriceAttenActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(String s) {
		JSONObject jsonobject1;
		try {
			// Cleared before parsing, so it is already false even when the reply is not valid
			// JSON.
			activity.isLoadingAll = false;
			jsonobject1 = new JSONObject(s);
			switch (jsonobject1.optInt("state")) {
			default:
				break;

			case 1:
				activity.pageCountAll = jsonobject1.optInt("pagecount");
				// Page 1 drops the old rows so the reply replaces them; later pages append to the
				// existing list.
				if (activity.pageAll == 1) {
					activity.mList.clear();
				}
				(new ChangePriceInfo()).getPrices(jsonobject1, activity.mList);
				break;

			}
			// Runs for every state, so a reply with a state other than 1 on an empty list still
			// shows the no-data notice.
			if (activity.mList.size() == 0) {
				AppUtils.setNodata(activity.context,
						activity.pageAll, activity.loadingRl,
						activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context.getResources()
						.getString(R.string.modata));
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
			activity.mLvChange.onRefreshComplete();
			activity.mAdapterPrice.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		super.onComplete(s);
	}

	public void onFail() {
		AppUtils.setNodata(activity.context, activity.pageAll,
				activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources().getString(
				R.string.nonet));
		activity.isLoadingAll = false;
		// Decrements only when above 1, so the counter never drops below page 1.
		if (activity.pageAll > 1) {
			activity.pageAll--;
		}
		activity.mLvChange.onRefreshComplete();
		super.onFail();
	}

	public void onStart() {
		// The full loading panel appears only on an empty first load; refreshes and later pages
		// keep the current list on screen.
		if (activity.pageAll == 1 && activity.mList.size() == 0) {
			activity.loadingRl.setVisibility(View.VISIBLE);
			activity.loadingNodataRl.setVisibility(View.GONE);
			activity.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
