/*
 * Handles paged loads of the bill list. onStart shows the loading panel for a first page with no
 * rows, and onComplete reads the JSON reply into the activity's list, record count text and page
 * count. onFail shows the no-network state and steps the page back. Paging state (pageAll,
 * pageCountAll, isLoadingAll) lives on the activity. After each reply that parses, message 1 is
 * sent to the activity's handler.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.EmploymentRecord;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class LookBillListCallBack extends RequestCallBack {

    final LookBillListActivity activity;

    LookBillListCallBack(LookBillListActivity activities) {
        activity = activities;
    }

    @Override
    public void onStart() {
        if (activity.pageAll == 1 && activity.mArrayList.size() == 0) {
            activity.loadingRl.setVisibility(View.VISIBLE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }

    @Override
    public void onComplete(String result) {
        try {
            // isLoadingAll is cleared before parsing, so it is reset even when the reply is not
            // valid JSON.
            activity.isLoadingAll = false;
            JSONObject object = new JSONObject(result);
            switch (object.optInt("state")) {
                case 1:
                    activity.pageCountAll = object.optInt("pagecount");
                    activity.recordcount = object.optString("recordcount");
                    activity.mTvLookBillCount.setText(Html
                            .fromHtml("共<font color='#F98200'>"
                                    + activity.recordcount
                                    + "</font>条账单信息"));
                    // Only page 1 clears the list; later pages are parsed into the same list after
                    // the rows already there.
                    if (activity.pageAll == 1) {
                        activity.mArrayList.clear();
                    }
                    new EmploymentRecord().getJsonList(object,
                            activity.mArrayList);
                    break;
                default:
                    break;
            }
            // The empty check runs for any state, so a first page that returns no rows, or any
            // state other than 1, shows the bill no-data notice.
            if (activity.mArrayList.size()==0) {
                AppUtils.setNodata(activity.context, activity.pageAll, activity.loadingRl,
                                   activity.loadingNodataRl, activity.loadingNoNetRl);
                activity.mtvModataNotice.setText(activity.context.getResources()
                        .getString(R.string.nodata_lookbill_zd));
            }else {

                activity.loadingRl.setVisibility(View.GONE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            activity.mPflistView.onRefreshComplete();
            activity.mAdapter.notifyDataSetChanged();
            // Sent for every reply that parses, empty or not, after the adapter has been notified.
            activity.handler.sendEmptyMessage(1);

        } catch (Exception e) {
        }

        // A reply that fails to parse skips all the UI updates above, but the base callback still
        // runs.
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        AppUtils.setNodata(activity.context, activity.pageAll, activity.loadingRl,activity.loadingNodataRl, activity.loadingNoNetRl);
        activity.mtvModataNotice.setText(activity.context.getResources()
                .getString(R.string.nodata_no_network));
        activity.isLoadingAll = false;
        // For example, a failed page 3 sets pageAll back to 2, so the counter matches the last
        // page that loaded; page 1 stays 1.
        if (activity.pageAll > 1) {
            activity.pageAll--;
        }
        activity.mPflistView.onRefreshComplete();
        super.onFail();
    }

}
