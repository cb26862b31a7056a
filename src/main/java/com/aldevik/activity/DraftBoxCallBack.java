/*
 * Loads pages of ZhaopinItem entries into DraftBoxActivity's mListZp. On the first page it also
 * refills the city, company and date lists from the same reply. onStart shows the loading panel
 * for an empty first page. onComplete parses the reply and switches the panels. onFail shows the
 * no-network notice and moves page back. isLoading is cleared on the complete, error and fail
 * paths alike.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CityInfo;
import com.aldevik.info.CountItem;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DraftBoxCallBack extends RequestCallBack {
	final DraftBoxActivity activity;

	DraftBoxCallBack(DraftBoxActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(String s) {
		try {
			JSONObject json = new JSONObject(s);
			// Cleared once the reply parses as JSON; the catch block clears it too when parsing
			// throws.
			activity.isLoading = false;

			switch (json.optInt("state")) {
			default:
				break;

			case 1:
				activity.pageCount = json.optInt("pagecount");
				// Page 1 clears mListZp and rebuilds the side lists, while later pages only append
				// entries.
				if (activity.page == 1) {
					activity.mListZp.clear();
					(new CityInfo()).getZpCitys(json.getJSONArray("cityitems"),
							activity.cityList);
					(new CountItem()).getInfos(
							json.optJSONArray("companyitems"), activity.arrayListCom,
							"huangyeid", "company");
					(new CountItem()).getInfos(json.optJSONArray("dateitems"),
							activity.arrayListTime, "k", "v");
				}
				(new ZhaopinItem()).getZhaopinList(activity.mListZp, json);
				activity.mAdapterDb.notifyDataSetChanged();
				break;

			}

			if (activity.mListZp.size() == 0) {
				AppUtils.setNodata(activity.context, activity.pageCount,
						activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context.getResources()
						.getString(R.string.nopeople1));
			} else {
				activity.loadingRl.setVisibility(View.GONE);
				activity.loadingNodataRl.setVisibility(View.GONE);
				activity.loadingNoNetRl.setVisibility(View.GONE);
			}
			
			activity.mLvZP.onRefreshComplete();
			activity.mAdapterDb.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException ex) {
			// After a parse failure the refresh state and adapter are still reset so the list can
			// be pulled again. The no-data panel appears only when nothing was loaded.
			ex.printStackTrace();
			activity.isLoading = false;
			activity.mLvZP.onRefreshComplete();
			activity.mAdapterDb.notifyDataSetChanged();
			if (activity.mListZp.size() == 0) {
				AppUtils.setNodata(activity.context, activity.pageCount,
						activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
			}
		}
		super.onComplete(s);
	}

	public void onFail() {
		activity.mLvZP.onRefreshComplete();
		AppUtils.setNodata(activity.context,activity.page,
				activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
		activity.mtvModataNotice.setText(activity.context.getResources().getString(
				R.string.nonet));
		activity.isLoading = false;
		// Decrements only when above 1, so page never goes below 1.
		if (activity.page > 1) {
			activity.page--;
		}
		super.onFail();
	}

	public void onStart() {
		// The loading panel covers the screen only for an empty first load.
		if (activity.page == 1 && activity.mListZp.size() == 0) {
			activity.loadingRl.setVisibility(View.VISIBLE);
			activity.loadingNodataRl.setVisibility(View.GONE);
			activity.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
