/*
 * Loads pages of StaffInfo entries from the reply's items array into CheckListDetailsActivity's
 * list and switches its loading, no-data and no-network panels. onStart shows the loading panel
 * for an empty first page. onComplete replaces the list on page 1 and appends on later pages.
 * onFail shows the no-network notice, moves the page counter back and hides the list view.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.StaffInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class CheckListDetailsCallBack extends RequestCallBack {
	final CheckListDetailsActivity activity;

	CheckListDetailsCallBack(CheckListDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(String s) {
		try {
			JSONObject json = new JSONObject(s);
			// A state other than 1 shows the server's msg text as a toast and leaves the list
			// unchanged.
			if (json.optInt("state") == 1) {
				activity.pageCountAll = json.optInt("pagecount");
				if (activity.pageAll == 1) {
					activity.mArrayListInfo.clear();
				}
				(new StaffInfo()).getList(json.optJSONArray("items"),
						activity.mArrayListInfo);
			} else {
				Toast.makeText(activity.context,
						json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
			// An empty list shows the nopeople1 notice, whether the reply had no items or a state
			// other than 1.
			if (activity.mArrayListInfo.size() == 0) {
				AppUtils.setNodata(activity.context,
						activity.pageAll, activity.loadingRl,
						activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context.getResources()
						.getString(R.string.nopeople1));
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
			activity.mlVPfresh.onRefreshComplete();
			activity.mAdapter.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(1);
		} catch (Exception exception) {
		}
		super.onComplete(s);
	}

	public void onFail() {
		AppUtils.setNodata(activity.context,
				activity.pageAll, activity.loadingRl, activity.loadingNodataRl,
				activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources().getString(
				R.string.nonet));
		activity.isLoadingAll = false;
		// Decrements only when above 1, keeping the page counter at 1 or more.
		if (activity.pageAll > 1) {
			activity.pageAll--;
		}
		// On failure the footer view is removed and the whole list is hidden, unlike the
		// price-list callback, which keeps its list visible.
		activity.mlVPfresh.removeFooterView(activity.footView);
		activity.mlVPfresh.setVisibility(View.GONE);
		super.onFail();
	}

	public void onStart() {
		if (activity.pageAll == 1 && activity.mArrayListInfo.size() == 0) {
			activity.loadingRl.setVisibility(View.VISIBLE);
			activity.loadingNodataRl.setVisibility(View.GONE);
			activity.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
