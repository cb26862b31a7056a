/*
 * Loads pages of repayment records into RepayActivity's list from one request's start, success and
 * failure callbacks. For page 1 it clears the list on success, fills the amount-due header and
 * current amount, and checks every row through the adapter; later pages append. An empty list
 * shows the repay no-data notice. A failure shows the network-error notice and steps pageAll back.
 * A processed reply sends message 1 to the activity's handler.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.PaymentRecord;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RepayCallBack extends RequestCallBack {
	
	private RepayActivity activity;

	RepayCallBack(RepayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.pageAll == 1) {// 第一次加载数据，需要加载动画提示
			// Only an empty first page gets the loading view, so refreshing page 1 over existing
			// rows keeps them visible.
			if (activity.mListRepay.size() == 0) {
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
			activity.isLoadingAll = false;

			switch (jsonObject.optInt("state")) {
			case 1:
				activity.pageCountAll = jsonObject.optInt("pagecount");// 总页数
				if (activity.pageAll == 1) {
					activity.mListRepay.clear();
				}
				// 加载列表数据
				if (jsonObject.getJSONObject("items") != null) {
					// For example, yinghuankuanmoney 350.00 reads 应还款额, then 350.00 in orange,
					// then 元.
					activity.mTvAllNoRepayNum.setText(Html
							.fromHtml("应还款额"
									+ "<font color ='#F98200'>"
									+ jsonObject.getJSONObject("items")
											.optString("yinghuankuanmoney")
									+ "</font>元"));
					new PaymentRecord().getList(
							jsonObject.getJSONObject("items"),
							activity.mListRepay);
				}
				break;
			}

			if (activity.mListRepay.size() == 0) {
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

			activity.mLvrepay.onRefreshComplete();// 提示刷新结束
			// Only page 1 checks all rows and sets the current amount to the full amount due;
			// appended pages leave both as they are.
			if (activity.pageAll == 1) {
				activity.mAdapterRepay.checkAll(true);
				if (jsonObject.getJSONObject("items") != null) {
					activity.mTvNowRepayNum.setText(jsonObject
							.getJSONObject("items").optString(
									"yinghuankuanmoney"));
				}
			}
			activity.mAdapterRepay.notifyDataSetChanged();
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
		// Page 1 is never decremented; a failed page 4 sets pageAll back to 3.
		if (activity.pageAll > 1) {
			activity.pageAll--;
		}
		activity.mLvrepay.onRefreshComplete();// 提示刷新结束
		super.onFail();
	}
}
