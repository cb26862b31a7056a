/*
 * Handles the worker list request for the apply list screen. onStart shows the loading panel only
 * for an empty first page. onComplete parses the JSON reply, fills the filter lists on page 1,
 * passes workers to the list, updates the record count banner and switches between the no-data
 * state and hidden panels. onFail ends the pull-to-refresh and shows the no-data notice.
 * onComplete and onFail both clear isLoading.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyListRequestCallBack extends RequestCallBack {
    final ApplyListActivity activity;

    ApplyListRequestCallBack(ApplyListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void
    onComplete(String content) {
        try {
            // isLoading is cleared only after the body parses. A malformed reply jumps to the
            // catch, where onFail clears it instead.
            JSONObject jObject = new JSONObject(content);
            activity.isLoading = false;
            // Any state other than 1 leaves the list untouched and shows the server's msg text as
            // a short toast.
            switch (jObject.optInt("state")) {
                case 1:
                    activity.pageCount = jObject.optInt("pagecount");
                    // Page 1 is a fresh load. Existing workers are dropped, and the four filter
                    // lists are filled from companyitems, dateitems, songrenitems and
                    // fanfeistateitems, each read with its own key and value field names.
                    if (activity.page == 1) {
                        activity.mListWorker.clear();
                        new CountItem().getInfos(
                                jObject.optJSONArray("companyitems"),
                                activity.arrayListCom, "id", "name");
                        new CountItem().getInfos(
                                jObject.optJSONArray("dateitems"),
                                activity.mListTime, "k", "v");
                        new CountItem()
                                .getInfos(jObject.optJSONArray("songrenitems"),
                                        activity.arrayListSend, "id", "name");
                        new CountItem().getInfos(
                                jObject.optJSONArray("fanfeistateitems"),
                                activity.arrayListFanfei, "k", "v");
                    }
                    // The banner shows the server's total recordcount, not the number of rows
                    // loaded so far.
                    activity.mIntRecordCount = jObject.optInt("recordcount");
                    activity.mTvTishi.setText(Html.fromHtml("共<font color='#F98200'>"
                            + activity.mIntRecordCount + "</font>条数据"));
                    // Workers are handed to getWorkerList together with mListWorker. Only page 1
                    // clears that list beforehand.
                    new WorkerInfo().getWorkerList(activity.mListWorker, jObject);
                    activity.mAdapterWorker.notifyDataSetChanged();
                    break;
                default:
                    Toast.makeText(activity.context,
                            jObject.optString("msg"),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
            // An empty list after any state, including an error state, goes to setNodata with
            // pageCount. A non-empty list hides all three panels.
            if (activity.mListWorker.size() == 0) {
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
            activity.mLvWorker.onRefreshComplete();
            activity.mAdapterWorker.notifyDataSetChanged();
            // Message 1 goes to the activity's handler after every reply that parsed.
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error takes the same path as a network failure, ending in the loading_nodata
            // notice.
            onFail();
        }

        // The base class is notified last, after the list and panels reflect the reply.
        super.onComplete(content);
    }

    @Override
    public void
    onFail() {
        activity.mLvWorker.onRefreshComplete();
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
        // The full-screen loader appears only on page 1 with no rows yet. Later pages, and
        // refreshes over existing rows, keep the list visible.
        if (activity.page == 1) {
            if (activity.mListWorker.size() == 0) {
                activity.loadingRl.setVisibility(View.VISIBLE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }
        }
        super.onStart();
    }
}
