/*
 * Receives the check-list search request results and writes them into
 * SearchFragmentCheckListActivity's list, adapter and loading panels. onStart shows the loading
 * panel for an empty first page. onComplete parses the JSON, replaces or appends rows, switches
 * between the list and the no-data panel, and posts message 1 to the activity's handler. onFail
 * rolls the page number back.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CheckDateInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchFragmentCheckListRequestCallback extends RequestCallBack {
    final SearchFragmentCheckListActivity activity;

    SearchFragmentCheckListRequestCallback(SearchFragmentCheckListActivity activity) {
        this.activity = activity;
    }

    public void onComplete(String response) {
        try {
            // isLoading is cleared before parsing, so even a reply that is not valid JSON lets the
            // next load start.
            this.activity.isLoading = false;
            JSONObject json = new JSONObject(response);
            // Only state 1 sets pageCount and adds rows; other states leave mCheckList as it was.
            switch (json.optInt("state")) {
                case 1:
                    this.activity.pageCount = json.optInt("pagecount");
                    // Page 1 replaces the list; later pages keep the rows already loaded.
                    if (this.activity.page == 1) {
                        this.activity.mCheckList.clear();
                    }
                    new CheckDateInfo().getCheckListJson(this.activity.mCheckList, json);
                    this.activity.mAdapter.notifyDataSetChanged();
                    break;

            }

            // An empty list shows the no-data panel with the empty check-list text; otherwise all
            // three status panels are hidden.
            if (this.activity.mCheckList.size() == 0) {
                AppUtils.setNodata(this.activity.context, this.activity.page, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
                this.activity.mtvModataNotice.setText(this.activity.context.getResources().getString(R.string.s_employee_sign_nullText));
            } else {
                this.activity.loadingRl.setVisibility(View.GONE);
                this.activity.loadingNodataRl.setVisibility(View.GONE);
                this.activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            this.activity.mPlistView.onRefreshComplete();
            this.activity.mAdapter.notifyDataSetChanged();
            this.activity.handler.sendEmptyMessage(1);

        } catch (JSONException e) {
            // On a parse error the refresh animation and panels are left as they were; only
            // isLoading has already been cleared.
            e.printStackTrace();
        }
        super.onComplete(response);
    }

    /**
     * A failure shows the no-network text, clears isLoading, steps a later page back so the next
     * scroll asks for it again, and ends the pull-to-refresh animation.
     */
    public void onFail() {
        AppUtils.setNodata(this.activity.context, this.activity.page, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
        this.activity.mtvModataNotice.setText(this.activity.context.getResources().getString(R.string.s_loading_no_net));
        this.activity.isLoading = false;
        if (this.activity.page > 1) {
            this.activity.page--;
        }
        this.activity.mPlistView.onRefreshComplete();

        super.onFail();
    }

    public void onStart() {
        // The loading panel appears only for an empty first load, so refreshes and load-more keep
        // the current rows visible.
        if ((this.activity.page == 1) && (this.activity.mCheckList.size() == 0)) {
            this.activity.loadingRl.setVisibility(View.VISIBLE);
            this.activity.loadingNodataRl.setVisibility(View.GONE);
            this.activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
