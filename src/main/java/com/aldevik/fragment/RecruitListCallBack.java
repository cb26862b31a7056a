/*
 * Handles the response of a job-list page request by writing parsed data straight into the owning
 * JobListFragment's lists, counters and views. onStart shows the loading panel only for an empty
 * first page, onComplete parses and refreshes the list, and onFail shows the no-network notice and
 * steps the page counter back. Page 1 acts as a full refresh that also reloads the city, category
 * and sort lists, while later pages only append job items.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.JsonParser;
import com.aldevik.tool.AppUtils;
import com.aldevik.info.CityInfo;
import com.aldevik.info.CountItem;
import com.aldevik.info.ZhaopinItem;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RecruitListCallBack extends RequestCallBack {
	final JobListFragment jobListFragment;

	RecruitListCallBack(JobListFragment jobListFragment) {
		this.jobListFragment = jobListFragment;
	}
	
	public void onComplete(String result) {
		JSONObject js = null;
		try {
			js = new JSONObject(result);
			// Cleared before parsing so another page can be requested even if parsing fails below.
			jobListFragment.isLoadingAll = false;
			switch (js.optInt("state")) {

			case 1:// 数据获取成功
				jobListFragment.pageCountAll = js.optInt("pagecount");
				// Only the first page replaces the old items and reloads the filter lists; later
				// pages keep them and append.
				if (jobListFragment.pageAll == 1) {
					jobListFragment.zpalldata.clear();
					new CityInfo().getZpCitys(js.getJSONArray("cityitems"),
							jobListFragment.cityList);
					new CountItem().getInfos(js.optJSONArray("zhaopinitems"),
							jobListFragment.arrayListZp, "id", "name");
					jobListFragment.sortItems = new JsonParser().JsonAllSort(jobListFragment.sortItems,
							js);
				}
				new ZhaopinItem().getZhaopinList(jobListFragment.zpalldata, js);	
				break;
			default:
				break;
			}

			// Reached for any state, so an unsuccessful state with no earlier items also ends on
			// the no-data panel.
			if (jobListFragment.zpalldata.size() == 0) {
				AppUtils.setNodata(jobListFragment.context, jobListFragment.pageAll, jobListFragment.loadingRl,
						jobListFragment.loadingNodataRl, jobListFragment.loadingNoNetRl);
				jobListFragment.mtvModataNotice.setText(jobListFragment.context.getResources().getString(
						R.string.job_list_no_data));
			} else {
				jobListFragment.loadingRl.setVisibility(View.GONE);
				jobListFragment.loadingNodataRl.setVisibility(View.GONE);
				jobListFragment.loadingNoNetRl.setVisibility(View.GONE);
			}
			jobListFragment.mLVZPall.onRefreshComplete();
			jobListFragment.mAdapterZPall.notifyDataSetChanged();
			// Lets the fragment's handler react once the list is updated; it is skipped when JSON
			// parsing throws.
			jobListFragment.handler.sendEmptyMessage(1);

		} catch (JSONException e1) {
			e1.printStackTrace();
			jobListFragment.isLoadingAll = false;
			jobListFragment.mLVZPall.onRefreshComplete();
			jobListFragment.mAdapterZPall.notifyDataSetChanged();
		}
		super.onComplete(result);
	}

	public void onFail() {
		AppUtils.setNodata(jobListFragment.context, jobListFragment.pageAll, jobListFragment.loadingRl,
				jobListFragment.loadingNodataRl, jobListFragment.loadingNoNetRl);
		jobListFragment.mtvModataNotice.setText(jobListFragment.context.getResources().getString(
				R.string.loading_nonet_notice));
		jobListFragment.isLoadingAll = false;
		// Steps back so the failed page can be requested again; for example, pageAll 3 becomes 2,
		// while page 1 is never lowered below 1.
		if (jobListFragment.pageAll > 1) {
			jobListFragment.pageAll--;
		}
		jobListFragment.mLVZPall.onRefreshComplete();

		super.onFail();
	}

	public void onStart() {
		// The full-screen loader appears only when nothing is shown yet, so loading a later page
		// keeps the current list visible.
		if (jobListFragment.pageAll == 1 && jobListFragment.zpalldata.size() == 0) {
			jobListFragment.loadingRl.setVisibility(View.VISIBLE);
			jobListFragment.loadingNodataRl.setVisibility(View.GONE);
			jobListFragment.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
