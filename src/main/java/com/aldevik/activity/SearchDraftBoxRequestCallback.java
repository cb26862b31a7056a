/*
 * Handles the HTTP callbacks for the draft-box search list and writes the results straight into
 * SearchDraftBoxActivity's fields. onStart shows the full loading panel only for an empty first
 * page. onComplete parses the JSON reply, refills the filter lists on page 1, adds rows, switches
 * between the list and the no-data panel, and posts message 1 to the activity's handler. onFail
 * shows the no-network text and steps the page number back. Both onComplete and onFail clear the
 * activity's isLoading flag.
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

class SearchDraftBoxRequestCallback extends RequestCallBack {
    /**
     * The activity whose list, adapter, panels and paging fields this callback reads and changes
     * directly.
     */
    final SearchDraftBoxActivity activity;

    SearchDraftBoxRequestCallback(SearchDraftBoxActivity activity) {
        this.activity = activity;
    }

    public void onComplete(String response) {
        try {
            JSONObject json = new JSONObject(response);
            this.activity.isLoading = false;
            // Only state 1 changes pageCount or the rows; any other state leaves mListZp as it was
            // and goes on to the visibility checks below.
            switch (json.optInt("state")) {
                case 1:
                    // A reply without pagecount reads as 0 here.
                    this.activity.pageCount = json.optInt("pagecount");
                    // The filter lists only come with the first page
                    if (this.activity.page == 1) {
                        // Page 1 is a fresh load, so old rows are dropped; later pages skip this
                        // clear and keep the earlier rows in mListZp.
                        this.activity.mListZp.clear();
                        // The city list is only read when "cityitems" is an array. The company
                        // and date arrays use optJSONArray.
                        if (json.optJSONArray("cityitems") != null) {
                            new CityInfo().getZpCitys(
                                    json.getJSONArray("cityitems"),
                                    this.activity.cityList);
                        }
                        // optJSONArray gives null when the key is missing or is not an array, and
                        // that null is passed to getInfos as it is.
                        new CountItem()
                                .getInfos(
                                        json.optJSONArray("companyitems"),
                                        this.activity.arrayListCom,
                                        "huangyeid", "company");
                        // Date entries are read with the keys k and v, where company entries use
                        // huangeyid-style keys huangyeid and company.
                        new CountItem()
                                .getInfos(
                                        json.optJSONArray("dateitems"),
                                        this.activity.arrayListTime, "k",
                                        "v");
                    }
                    new ZhaopinItem().getZhaopinList(
                            this.activity.mListZp, json);
                    this.activity.mAdapterDb.notifyDataSetChanged();
                    break;
            }

            // An empty list, from an empty page 1 or from a non-1 state on a first load, shows the
            // no-data panel and text; otherwise all three status panels are hidden so the list
            // shows.
            if (this.activity.mListZp.size() == 0) {
                AppUtils.setNodata(this.activity.context, this.activity.pageCount,
                        this.activity.loadingRl, this.activity.loadingNodataRl,
                        this.activity.loadingNoNetRl);
                this.activity.mtvModataNotice.setText(this.activity.context
                        .getResources().getString(
                                R.string.s_worker_statepers_nodata));
            } else {
                this.activity.loadingRl.setVisibility(View.GONE);
                this.activity.loadingNodataRl.setVisibility(View.GONE);
                this.activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            // The pull-to-refresh animation ends whether or not any rows arrived.
            this.activity.mLvZP.onRefreshComplete();
            this.activity.mAdapterDb.notifyDataSetChanged();
            // Message 1 is sent only after the rows and pageCount are updated, so the handler sees
            // the new values.
            this.activity.handler.sendEmptyMessage(1);

        } catch (JSONException e) {
            // A reply that is not valid JSON, or a JSONException from the parsers, lands here;
            // isLoading is cleared and the refresh ended so a later load can start.
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.mLvZP.onRefreshComplete();
            AppUtils.setNodata(this.activity.context, this.activity.page,
                    this.activity.loadingRl, this.activity.loadingNodataRl,
                    this.activity.loadingNoNetRl);
        }
        // The base callback runs last, on both the success path and the parse-error path.
        super.onComplete(response);
    }

    /**
     * A failed request stops the refresh, shows the no-network text and clears isLoading.
     */
    public void onFail() {
        this.activity.mLvZP.onRefreshComplete();
        AppUtils.setNodata(this.activity.context, this.activity.page,
                this.activity.loadingRl, this.activity.loadingNodataRl,
                this.activity.loadingNoNetRl);
        this.activity.mtvModataNotice.setText(this.activity.context.getResources()
                .getString(R.string.s_loading_no_net));
        this.activity.isLoading = false;
        // Page 1 is never stepped below 1; for example a failed page 3 request leaves page at 2,
        // so the next load-more asks for page 3 again.
        if (this.activity.page > 1) {
            this.activity.page--;
        }
        super.onFail();
    }

    public void onStart() {
        // The full loading panel appears only for an empty first load; pull-to-refresh and
        // load-more keep the current rows on screen.
        if ((this.activity.page == 1) && (this.activity.mListZp.size() == 0)) {
            this.activity.loadingRl.setVisibility(View.VISIBLE);
            this.activity.loadingNodataRl.setVisibility(View.GONE);
            this.activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
