/*
 * Loads pages of repayment detail records into RepayDetailsActivity, using the same loading, empty
 * and network-error views as RepayCallBack. It differs in two ways: it calls super.onComplete
 * before parsing, and it catches any Exception, not just JSONException. The parser reads the whole
 * reply directly, with no items wrapper.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.PaymentRecord;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class RepayDetailsCallBack extends RequestCallBack {
	
	private RepayDetailsActivity activity;

	RepayDetailsCallBack(RepayDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String finalUrl) {
		super.onComplete(finalUrl);
		try {
			JSONObject jsonObject = new JSONObject(finalUrl);
			// Cleared right after parsing succeeds, so a reply with a state other than 1 still
			// lets the next page load.
			activity.isLoadingAll = false;
			switch (jsonObject.optInt("state")) {
			case 1:
				activity.pageCountAll = jsonObject.optInt("pagecount");
				// Page 1 replaces the list and later pages append; getDetailList is given the
				// whole reply object.
				if (activity.pageAll == 1) {
					activity.mArrayList.clear();
				}
				new PaymentRecord().getDetailList(jsonObject, activity.mArrayList);
				break;
			}

			// An empty list after any state shows the repay no-data notice.
			if (activity.mArrayList.size() == 0) {
				AppUtils.setNodata(activity.context,
						activity.pageAll, activity.loadingRl,
						activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context.getResources()
						.getString(R.string.nodata_xz_repay));
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}

			activity.mPfListView.onRefreshComplete();// 提示刷新结束
			activity.mAdapter.notifyDataSetChanged();
			// Message 1 tells the activity's handler that the page has been processed.
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail() {
		AppUtils.setNodata(activity.context, activity.pageAll,
				activity.loadingRl,
				activity.loadingNodataRl, activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources()
				.getString(R.string.net_err));
		activity.isLoadingAll = false;
		// Keeps pageAll at least 1: a failed page 2 returns it to 1, and a failed page 1 stays at
		// 1.
		if (activity.pageAll > 1) {
			activity.pageAll--;
		}
		activity.mPfListView.onRefreshComplete();// 提示刷新结束
		super.onFail();
	}

	@Override
	public void onStart() {
		if (activity.pageAll == 1) {// 第一次加载数据，需要加载动画提示
			if (activity.mArrayList.size() == 0) {
				activity.loadingRl.setVisibility(View.VISIBLE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
		}
		super.onStart();
	}
}
