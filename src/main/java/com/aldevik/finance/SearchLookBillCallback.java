/*
 * Handles each paged search reply for SearchLookBillListActivity, working directly on its pageAll,
 * pageCountAll, isLoadingAll, mArrayList and loading views. onStart shows the loader for a first
 * page with an empty list. onComplete merges a state-1 page through EmploymentRecord, then shows
 * the empty notice or hides all placeholders. onFail shows the no-network notice and steps pageAll
 * back. Any reply that parses ends by sending message 1 to the activity's handler.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.EmploymentRecord;
import com.aldevik.tool.AppUtils;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class SearchLookBillCallback extends RequestCallBack {

    final SearchLookBillListActivity activity;

    SearchLookBillCallback(SearchLookBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        try {
            // Reset before parsing, so a reply that fails to parse still allows the next request.
            activity.isLoadingAll = false;
            JSONObject json = new JSONObject(result);
            switch (json.optInt("state")) {
                case 1:
                    activity.pageCountAll = json.optInt("pagecount");
                    // pageAll 1 means a fresh search, so old rows are cleared; other pages are
                    // appended to the existing rows.
                    if (activity.pageAll == 1) {
                        activity.mArrayList.clear();
                    }

                    EmploymentRecord sm = new EmploymentRecord();
                    sm.getJsonList(json, activity.mArrayList);

                    break;
            }

            if (activity.mArrayList.size() == 0) {

                AppUtils.setNodata(activity.context, activity.pageAll,
                        activity.loadingRl, activity.loadingNodataRl,
                        activity.loadingNoNetRl);
                activity.mtvModataNotice.setText(activity.context
                        .getResources().getString(
                                R.string.search_look_bill_empty));
            } else {
                activity.loadingRl.setVisibility(View.GONE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }

            activity.mPflistView.onRefreshComplete();
            activity.mAdapter.notifyDataSetChanged();
            // Sent for empty and non-empty results alike, but only when the reply parsed without
            // an exception.
            activity.handler.sendEmptyMessage(1);

        } catch (Exception e) {
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        AppUtils.setNodata(activity.context, activity.pageAll,
                activity.loadingRl, activity.loadingNodataRl,
                activity.loadingNoNetRl);
        activity.mtvModataNotice.setText(activity.context.getResources()
                .getString(R.string.not_net));
        activity.isLoadingAll = false;
        // Step pageAll back so the next load retries the failed page, e.g. a failed page 2 leaves
        // pageAll at 1; page 1 is left as is.
        if (activity.pageAll > 1) {
            activity.pageAll--;
        }
        activity.mPflistView.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // Only a first search with nothing listed shows the loader, so paging and refreshing keep
        // the existing rows visible.
        if (activity.pageAll == 1 && activity.mArrayList.size() == 0) {
            activity.loadingRl.setVisibility(View.VISIBLE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
