/*
 * Receives the worker search request results for SearchWorkerListActivity. onStart shows the
 * loading panel for an empty first page. onComplete parses the JSON, replaces or appends rows on
 * state 1, shows the server's msg for any other state, switches between the list and the no-data
 * panel, and posts message 1 to the activity's handler. onFail shows the no-network text and rolls
 * the page back.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SearchWorkerListRequestCallback extends RequestCallBack {
    final SearchWorkerListActivity activity;

    SearchWorkerListRequestCallback(SearchWorkerListActivity activity) {
        this.activity = activity;
    }

    public void onComplete(String response) {
        try {
            JSONObject json = new JSONObject(response);
            this.activity.isLoading = false;
            // State 1 sets pageCount and adds rows; every other state leaves the list as it was
            // and shows the reply's msg as a short toast.
            switch (json.optInt("state")) {
                case 1:
                    this.activity.pageCount = json.optInt("pagecount");
                    // Page 1 replaces the list; later pages keep the rows already loaded.
                    if (this.activity.page == 1) {
                        this.activity.mListWorker.clear();
                    }
                    new WorkerInfo().getWorkerList(this.activity.mListWorker, json);
                    this.activity.mAdapterWorker.notifyDataSetChanged();
                    break;

                default:
                    // optString gives an empty string when msg is missing, so the toast can be
                    // blank.
                    Toast.makeText(this.activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
            // An empty list shows the no-data panel and text; otherwise all three status panels
            // are hidden.
            if (this.activity.mListWorker.size() == 0) {
                AppUtils.setNodata(this.activity.context, this.activity.pageCount, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
                this.activity.mtvModataNotice.setText(this.activity.context.getResources().getString(R.string.s_worker_statepers_nodata));
            } else {
                this.activity.loadingRl.setVisibility(View.GONE);
                this.activity.loadingNodataRl.setVisibility(View.GONE);
                this.activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            // The refresh ends and message 1 is sent after the list is updated, on every state.
            this.activity.mLvWorker.onRefreshComplete();
            this.activity.mAdapterWorker.notifyDataSetChanged();
            this.activity.handler.sendEmptyMessage(1);

        } catch (JSONException e) {
            // A reply that is not valid JSON throws before isLoading is cleared and leaves the
            // panels and refresh animation as they were.
            e.printStackTrace();
        }
        super.onComplete(response);
    }

    public void onFail() {
        this.activity.mLvWorker.onRefreshComplete();
        AppUtils.setNodata(this.activity.context, this.activity.page, this.activity.loadingRl,
                this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
        this.activity.mtvModataNotice.setText(this.activity.context.getResources()
                .getString(R.string.s_loading_no_net));
        this.activity.isLoading = false;
        // Page never drops below 1; a failed page 3 request leaves page at 2, so the next
        // load-more asks for page 3 again.
        if (this.activity.page > 1) {
            this.activity.page--;
        }
        super.onFail();
    }

    public void onStart() {
        // The loading panel appears only for an empty first load.
        if ((this.activity.page == 1) && (this.activity.mListWorker.size() == 0)) {
            this.activity.loadingRl.setVisibility(View.VISIBLE);
            this.activity.loadingNodataRl.setVisibility(View.GONE);
            this.activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
