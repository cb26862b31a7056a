/*
 * Receives the search list results for SearchZpListActivity, using its pageAll, pageCountAll,
 * isLoadingAll and zpalldata fields. onStart shows the loading panel for an empty first page.
 * onComplete parses the JSON, replaces or appends rows, switches between the list and the no-data
 * panel, and posts message 1 to the activity's handler. onFail rolls pageAll back.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchZpListRequestCallback extends RequestCallBack {
    final SearchZpListActivity activity;

    SearchZpListRequestCallback(SearchZpListActivity activity) {
        this.activity = activity;
    }

    public void onComplete(String response) {
        try {
            JSONObject json = new JSONObject(response);
            this.activity.isLoadingAll = false;
            // Only state 1 sets pageCountAll and adds rows; other states leave zpalldata as it
            // was.
            switch (json.optInt("state")) {
                case 1:
                    this.activity.pageCountAll = json.optInt("pagecount");
                    // Page 1 replaces the list; later pages keep the rows already loaded.
                    if (this.activity.pageAll == 1) {
                        this.activity.zpalldata.clear();
                    }
                    new ZhaopinItem().getZhaopinList(this.activity.zpalldata, json);
                    break;
            }

            // An empty list shows the no-data panel and text; otherwise all three status panels
            // are hidden.
            if (this.activity.zpalldata.size() == 0) {
                AppUtils.setNodata(this.activity.context, this.activity.pageAll, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
                this.activity.mtvModataNotice.setText(this.activity.context.getResources().getString(R.string.s_worker_statepers_nodata));
            } else {
                this.activity.loadingRl.setVisibility(View.GONE);
                this.activity.loadingNodataRl.setVisibility(View.GONE);
                this.activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            this.activity.mLVZPall.onRefreshComplete();
            // The adapter is notified only here, after both branches.
            this.activity.mAdapterZPall.notifyDataSetChanged();
            this.activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            // A reply that is not valid JSON throws before isLoadingAll is cleared and leaves the
            // panels and refresh as they were.
            e.printStackTrace();
        }
        super.onComplete(response);
    }

    public void onFail() {
        AppUtils.setNodata(this.activity.context, this.activity.pageAll, this.activity.loadingRl,
                this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
        this.activity.mtvModataNotice.setText(this.activity.context.getResources()
                .getString(R.string.s_loading_no_net));
        this.activity.isLoadingAll = false;
        if (this.activity.pageAll > 1) {
            // pageAll never drops below 1; a failed page 3 request leaves pageAll at 2.
            this.activity.pageAll--;
        }
        this.activity.mLVZPall.onRefreshComplete();
        super.onFail();
    }

    public void onStart() {
        // The loading panel appears only for an empty first load.
        if ((this.activity.pageAll == 1) && (this.activity.zpalldata.size() == 0)) {
            this.activity.loadingRl.setVisibility(View.VISIBLE);
            this.activity.loadingNodataRl.setVisibility(View.GONE);
            this.activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
