/*
 * Handles each paged list reply for ReturnMoneyWorkerListActivity by writing straight into its
 * fields: page, pageCount, the shared list, the isLoading flag and the loading, empty and
 * no-network views. onStart shows the full loader only for a first page with nothing on screen.
 * onComplete merges a state-1 page into the list, then shows either the empty notice or the list.
 * onFail shows the no-network notice and steps page back. A non-empty result ends by sending
 * message 1 to the activity's handler.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.WorkRecord;
import com.aldevik.tool.AppUtils;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReturnMoneyWorkerCallback extends RequestCallBack {

    final ReturnMoneyWorkerListActivity activity;

    ReturnMoneyWorkerCallback(ReturnMoneyWorkerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);

            // Cleared once the reply parses, and again in the catch, so the next page can be
            // requested whether or not the reply was usable.
            activity.isLoading = false;
            switch (json.optInt("state")) {
                case 1:
                    activity.pageCount = json.optInt("pagecount");
                    // Page 1 is a fresh load, so earlier rows are dropped; any later page is
                    // appended to the same list by WorkRecord.getList.
                    if (activity.page == 1) {
                        activity.list.clear();
                    }

                    WorkRecord wkdata = new WorkRecord();
                    wkdata.getList(json, activity.list);

                    break;

                default:
                    break;
            }

            // A non-1 state leaves the list unchanged, so later pages with earlier rows still show
            // the list; only a list with no rows at all gets the empty notice.
            if (activity.list.size() == 0) {
                activity.loadingAll.setVisibility(View.VISIBLE);
                AppUtils.setNodata(activity.context, activity.page,
                        activity.loadingRl, activity.loadingNodataRl,
                        activity.loadingNoNetRl);
                activity.mtvModataNotice.setText(activity.context
                        .getResources().getString(
                                R.string.order_list_empty));
            } else {
                activity.loadingAll.setVisibility(View.GONE);
                activity.mLvWorker.setVisibility(View.VISIBLE);
                activity.loadingRl.setVisibility(View.GONE);
                activity.handler.sendEmptyMessage(1);
            }

            activity.mLvWorker.onRefreshComplete();
            activity.mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            activity.isLoading = false;
            e.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        activity.loadingAll.setVisibility(View.VISIBLE);
        AppUtils.setNodata(activity.context, activity.page,
                activity.loadingRl, activity.loadingNodataRl,
                activity.loadingNoNetRl);
        activity.mtvModataNotice.setText(activity.context.getResources()
                .getString(R.string.not_net));
        activity.isLoading = false;
        // Step page back so the next load asks for the failed page again, e.g. a failed page 3
        // leaves page at 2; this step never takes page below 1.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.mLvWorker.removeFooterView(activity.footView);
        activity.mLvWorker.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // Only a first load with an empty list hides the list behind the full loader; refreshes
        // and later pages keep the current rows visible.
        if (activity.page == 1 && activity.list.size() == 0) {
            activity.loadingAll.setVisibility(View.VISIBLE);
            activity.mLvWorker.setVisibility(View.GONE);
            activity.loadingRl.setVisibility(View.VISIBLE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }

}
