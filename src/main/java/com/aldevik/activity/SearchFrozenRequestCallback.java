/*
 * Feeds the frozen list of SearchFrozenListActivity from its HTTP request. onStart hides the list
 * behind the loading panels for an empty first page. onComplete parses the JSON, rebuilds the four
 * filter lists on page 1, shows the record count and total, adds rows, and switches between the
 * list and the no-data panel. onFail shows the no-network text, rolls back page and removes the
 * load-more footer.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.FrozenInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchFrozenRequestCallback extends RequestCallBack {
    final SearchFrozenListActivity activity;

    SearchFrozenRequestCallback(SearchFrozenListActivity activity) {
        this.activity = activity;
    }

    public void onComplete(String response) {
        try {
            // A reply that is not valid JSON throws here, before isLoading is cleared, and goes
            // straight to the catch.
            JSONObject json = new JSONObject(response);
            this.activity.isLoading = false;
            switch (json.optInt("state")) {
                case 1:
                    this.activity.pageCount = json.optInt("pagecount");
                    if (this.activity.page == 1) {
                        this.activity.mListFrozen.clear();
                        // On page 1 the filter lists arrayListCom, ArrayListSend, ArrayListState
                        // and mListTime are reassigned to what the FrozenInfo helpers return, with
                        // the current list passed in to each.
                        this.activity.arrayListCom = new FrozenInfo().ShowPopCom(json, this.activity.arrayListCom);
                        this.activity.ArrayListSend = new FrozenInfo().getPopSe1nd(json, this.activity.ArrayListSend);
                        this.activity.ArrayListState = new FrozenInfo().getPopState(json, this.activity.ArrayListState);
                        this.activity.mListTime = new FrozenInfo().getPopDate(json, this.activity.mListTime);
                    }
                    // The summary is rebuilt on every state-1 page and passed through
                    // Html.fromHtml; a missing recordcount shows 0 and a missing paytotal shows
                    // NaN, while recordcount 12 and paytotal 350.5 show 12 and 350.5.
                    this.activity.mTvFrozenInfo.setText(Html.fromHtml("共" + json.optInt("recordcount") + "条记录，总金额" + json.optDouble("paytotal") + "元"));
                    new FrozenInfo().getLists(json, this.activity.mListFrozen);
                    break;
            }
            // With no rows, loadingAll stays visible to hold the no-frozen text; otherwise the
            // list replaces loadingAll and loadingRl.
            if (this.activity.mListFrozen.size() == 0) {
                this.activity.loadingAll.setVisibility(View.VISIBLE);
                AppUtils.setNodata(this.activity.context, this.activity.page, this.activity.loadingRl,
                        this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
                this.activity.mtvModataNotice.setText(this.activity.context.getResources().getString(R.string.s_no_frozen));
            } else {
                this.activity.loadingAll.setVisibility(View.GONE);
                this.activity.mLvFrozen.setVisibility(View.VISIBLE);
                this.activity.loadingRl.setVisibility(View.GONE);
                // Message 1 is posted only when rows exist, so an empty result never reaches the
                // footer check.
                this.activity.handler.sendEmptyMessage(1);
            }
            // The refresh animation ends and the adapter is notified on both branches.
            this.activity.mLvFrozen.onRefreshComplete();
            this.activity.mAdapterFrozen.notifyDataSetChanged();
        } catch (JSONException e) {
            // On a parse error the panels, the list and the refresh state stay as they were.
            e.printStackTrace();
        }
        super.onComplete(response);
    }

    public void onFail() {
        this.activity.loadingAll.setVisibility(View.VISIBLE);
        AppUtils.setNodata(this.activity.context, this.activity.page,
                this.activity.loadingRl, this.activity.loadingNodataRl,
                this.activity.loadingNoNetRl);
        this.activity.mtvModataNotice.setText(this.activity.context.getResources()
                .getString(R.string.s_loading_no_net));
        this.activity.isLoading = false;
        // Page never drops below 1; a failed page 3 request leaves page at 2.
        if (this.activity.page > 1) {
            this.activity.page--;
        }
        this.activity.mLvFrozen.onRefreshComplete();
        // The footer is removed on any failure, so no load-more footer remains after a failed
        // request.
        this.activity.mLvFrozen.removeFooterView(this.activity.footView);
        super.onFail();
    }

    public void onStart() {
        // The list is hidden only for an empty first load, where loadingAll and loadingRl fill the
        // screen instead.
        if ((this.activity.page == 1) && (this.activity.mListFrozen.size() == 0)) {
            this.activity.loadingAll.setVisibility(View.VISIBLE);
            this.activity.mLvFrozen.setVisibility(View.GONE);
            this.activity.loadingRl.setVisibility(View.VISIBLE);
            this.activity.loadingNodataRl.setVisibility(View.GONE);
            this.activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
