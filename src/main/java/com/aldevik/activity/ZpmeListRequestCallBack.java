/*
 * Handles the paged job list request. onStart shows the loader for an empty first page. onComplete
 * parses the reply, fills the city, company and date filter lists on page 1 and passes this page's
 * jobs to mListZp. It then either shows the no-data state or hides all panels, and ends the
 * refresh and posts message 1. Parse errors and network failures both reach onFail, which ends the
 * refresh, shows the no-data notice and clears isLoading.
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

class ZpmeListRequestCallBack extends RequestCallBack {
    final ZpmeListActivity activity;

    ZpmeListRequestCallBack(ZpmeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void
    onComplete(String content) {
        try {

            JSONObject jObject = new JSONObject(content);
            activity.isLoading = false;
            // Only state 1 changes any data. Other states fall through to the empty check with the
            // list unchanged.
            switch (jObject.optInt("state")) {
                case 1:
                    activity.pageCount = jObject.optInt("pagecount");
                    if (activity.page == 1) {
                        activity.mListZp.clear();
                        // getJSONArray throws when cityitems is missing. A page-1 reply then goes
                        // to the catch after mListZp was cleared but before this page's jobs are
                        // added.
                        new CityInfo().getZpCitys(
                                jObject.getJSONArray("cityitems"),
                                activity.cityList);
                        // Company entries are read with the huangyeid and company fields, whereas
                        // the apply list reads id and name.
                        new CountItem().getInfos(
                                jObject.optJSONArray("companyitems"),
                                activity.arrayListCom, "huangyeid", "company");
                        new CountItem().getInfos(
                                jObject.optJSONArray("dateitems"),
                                activity.arrayListTime, "k", "v");
                    }
                    new ZhaopinItem().getZhaopinList(activity.mListZp,
                            jObject);
                    activity.mAdapterZp.notifyDataSetChanged();
                    break;
            }
            // An empty list after any state goes to setNodata with pageCount. A non-empty list
            // hides all three panels.
            if (activity.mListZp.size() == 0) {
                AppUtils.setNodata(activity.context, activity.pageCount,
                        activity.loadingRl, activity.loadingNodataRl,
                        activity.loadingNoNetRl);
                activity.mtvModataNotice
                        .setText(activity.context.getResources().getString(
                                R.string.allzp_nodata));
            } else {
                activity.loadingRl.setVisibility(View.GONE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            activity.mLvZP.onRefreshComplete();
            activity.mAdapterZp.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
            // The adapter is redrawn before onFail, so it reflects any clearing done before
            // parsing failed.
            activity.mAdapterZp.notifyDataSetChanged();
            onFail();
        }
        // The base class is notified last, and after onFail whenever parsing failed.
        super.onComplete(content);
    }

    @Override
    public void
    onFail() {
        activity.mLvZP.onRefreshComplete();
        AppUtils.setNodata(activity.context, activity.page,
                activity.loadingRl, activity.loadingNodataRl,
                activity.loadingNoNetRl);
        activity.mtvModataNotice
                .setText(activity.context.getResources().getString(
                        R.string.loading_nodata));
        activity.isLoading = false;
        super.onFail();
    }

    @Override
    public void
    onStart() {
        if (activity.page == 1) {
            // The full-screen loader appears only for page 1 while no jobs are shown yet. Later
            // pages keep the current list visible.
            if (activity.mListZp.size() == 0) {
                activity.loadingRl.setVisibility(View.VISIBLE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }
        }
        super.onStart();
    }
}
