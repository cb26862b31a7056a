/*
 * Fills the owning screen's paged record list from one HTTP request's lifecycle, writing straight
 * into the activity's fields. onStart shows the full-screen loading view only for page 1 of an
 * empty list. onComplete parses the JSON reply, replaces the list on page 1 or appends later
 * pages, updates the header count and amount, and then shows either the empty view or the list.
 * onFail shows the network-error view and steps pageAll back. Both finishing paths end the
 * pull-to-refresh and clear isLoadingAll, though onComplete clears it only once the reply parses.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.MoneyRecord;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveCapitalCallBack extends RequestCallBack {

	private ActiveCapitalActivity activity;

	ActiveCapitalCallBack(ActiveCapitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.pageAll == 1) {// 第一次加载数据，需要加载动画提示
			// The loading view appears only when nothing is on screen yet, so refreshing page 1
			// over existing rows keeps them visible.
			if (activity.mArrayListAll.size() == 0) {
				activity.loadingRl.setVisibility(View.VISIBLE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
		}
		super.onStart();
	}

	@Override
	public void onComplete(String finalUrl) {
		try {
			JSONObject jsonObject = new JSONObject(finalUrl);
			// Cleared right after parsing and before the state is read, so a reply with any state
			// releases the loading flag.
			activity.isLoadingAll = false;

			// Only state 1 changes the data; any other state leaves the list untouched and falls
			// through to the empty check below.
			switch (jsonObject.optInt("state")) {
			case 1:
				activity.pageCountAll = jsonObject.optInt("pagecount");
				activity.recordcount = jsonObject.optInt("recordcount");
				activity.huodongmoney = jsonObject.optString("huodongmoney");
				// The count is drawn in red inside the sentence; for example, recordcount 12 reads
				// 共12条, then mStrType, then 信息.
				activity.mTvActiveNum.setText(Html.fromHtml("共"
						+ "<font color='#fa0000'>" + activity.recordcount
						+ "</font>条" + activity.mStrType + "信息"));

				activity.mTvActiveMoney.setText(activity.huodongmoney);

				// Page 1 replaces the list and later pages append to it, so the adapter always
				// sees one growing list.
				if (activity.pageAll == 1) {
					activity.mArrayListAll.clear();
				}
				new MoneyRecord().getList(jsonObject, activity.mArrayListAll);
				break;
			}

			// An empty list after any reply, successful or not, shows the no-data view with its
			// own notice.
			if (activity.mArrayListAll.size() == 0) {
				AppUtils.setNodata(activity.context, activity.pageAll,
						activity.loadingRl,
						activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText("小主，暂无相关记录哦");
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
			activity.mLVAll.onRefreshComplete();
			activity.mAdapterAll.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onComplete(finalUrl);
	}

	@Override
	public void onFail() {
		AppUtils.setNodata(activity.context, activity.pageAll,
				activity.loadingRl,
				activity.loadingNodataRl, activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources()
				.getString(R.string.net_err));
		activity.isLoadingAll = false;
		// Page 1 is never decremented, so pageAll stays at least 1; a failed page 3 sets it back
		// to 2, the last page that loaded.
		if (activity.pageAll > 1) {
			activity.pageAll--;
		}
		activity.mLVAll.onRefreshComplete();// 提示刷新结束
		super.onFail();
	}

}
