/*
 * Handles the HTTP result for the return-money list. onStart shows the loading panel only for an
 * empty first page. onComplete parses the JSON: on state 1 it stores pagecount, clears the list
 * and refills the four filter lists on page 1, then appends workers; any other state shows msg in
 * a toast. It then picks the no-data or list view, ends the pull refresh and messages the handler,
 * which drops the footer on the last page. onFail shows the no-network state and moves page back
 * one.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyReturnMoneyRequestCallback extends RequestCallBack {
	final ApplyReturnMoneyListActivity activity;
	ApplyReturnMoneyRequestCallback(ApplyReturnMoneyListActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onComplete(String str) {
		try {
			JSONObject json = new JSONObject(str);
			// isLoading is cleared on each outcome: here after a successful parse, in the catch
			// block after a parse error, and in onFail.
			activity.isLoading = false;
			switch (json.optInt("state")) {
			case 1:
				activity.pageCount = json.optInt("pagecount");
				if (activity.page == 1) {// 第一页清空填充
					activity.mListWorker.clear();
					// 获取筛选条目
					new CountItem().getInfos(json.optJSONArray("companyitems"),
							activity.arrayListCom, "id", "name");
					new CountItem().getInfos(json.optJSONArray("dateitems"),
							activity.mListTime, "k", "v");
					new CountItem().getInfos(
							json.optJSONArray("songrenitems"), activity.arrayListSend,
							"id", "name");
					new CountItem()
							.getInfos(json.optJSONArray("fanfeistateitems"),
									activity.arrayListFanfei, "k", "v");
				}
				// Runs for every page, so page 1 replaces the list and later pages extend it.
				new WorkerInfo().getWorkerList(activity.mListWorker, json);
				activity.mAdapterWorker.notifyDataSetChanged();
				break;
			default:
				Toast.makeText(activity.context, json.optString("msg"),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// This check runs after either branch, so a non-1 state on page 1 with an empty list
			// also shows the no-record notice.
			if (activity.mListWorker.size() == 0) {
				AppUtils.setNodata(activity.context, activity.pageCount,
						activity.loadingRl, activity.loadingNodataRl,
						activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context.getResources()
						.getString(R.string.global_no_recod));
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
			activity.mLvWorker.onRefreshComplete();
			activity.mAdapterWorker.notifyDataSetChanged();
			// ApplyReturnMoneyHandler ignores the message value; any message triggers its
			// last-page footer check.
			activity.handler.sendEmptyMessage(1);// 更新reflashview
		} catch (JSONException e) {
			e.printStackTrace();
			activity.isLoading = false;
			activity.mLvWorker.onRefreshComplete();
			if (activity.mListWorker.size() == 0) {
				AppUtils.setNodata(activity.context, activity.pageCount,
						activity.loadingRl, activity.loadingNodataRl,
						activity.loadingNoNetRl);
			} else {
				activity.loadingRl.setVisibility(View.GONE);
			}
		}
		super.onComplete(str);
	}

	@Override
	public void onFail() {
		activity.mLvWorker.onRefreshComplete();
		// Unlike onComplete, this passes page rather than pageCount to setNodata.
		AppUtils.setNodata(activity.context, activity.page, activity.loadingRl,
				activity.loadingNodataRl, activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources().getString(
				R.string.no_net));
		activity.isLoading = false;
		// For example, if loading page 3 fails, page drops back to 2, the last page that loaded.
		// Page 1 is never lowered below 1.
		if (activity.page > 1) {
			activity.page--;
		}
		super.onFail();
	}

	@Override
	public void onStart() {
		// The full loading panel appears only when nothing is shown yet; later pages load without
		// hiding the list.
		if (activity.page == 1 && activity.mListWorker.size() == 0) {
			activity.loadingRl.setVisibility(View.VISIBLE);
			activity.loadingNodataRl.setVisibility(View.GONE);
			activity.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
