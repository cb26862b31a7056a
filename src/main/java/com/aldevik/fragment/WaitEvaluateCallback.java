/*
 * Handles the list reply for WaitEvaluateFragment by writing its package-private fields and views.
 * onStart shows the full-screen loading panel for a first, empty load. onComplete stores the page
 * and record counts, replaces or extends the rows and picks the empty or list state. onFail shows
 * the no-data state and steps the page back.
 */
package com.aldevik.fragment;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.WaitEvaluateInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class WaitEvaluateCallback extends RequestCallBack {
    final WaitEvaluateFragment fragment;

    WaitEvaluateCallback(WaitEvaluateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String arg0) {
        try {
            // Cleared first so that scrolling can request again even if parsing below throws.
            fragment.isLoadingAll = false;
            JSONObject json = new JSONObject(arg0);
            // state 1 is success; any other state shows the reply's msg as a toast and keeps the
            // current rows.
            switch (json.optInt("state")) {
                case 1:
                    fragment.pageCountAll = json.optInt("pagecount");
                    fragment.recordcount = json.optInt("recordcount");
                    // Shows recordcount inside a colored font tag, rendered through Html.fromHtml.
                    fragment.mTvWaitEvalueNum.setText(Html.fromHtml((new StringBuilder()).append("\u5171")
                            .append("<font color='#F98200'>").append(String.valueOf(fragment.recordcount)).append("</font>")
                            .append("\u6761\u5f85\u8bc4\u4ef7\u4fe1\u606f").toString()));
                    // Page 1 replaces the rows and later pages append, so page 2 adds its rows
                    // after the first 10.
                    if (fragment.pageAll == 1) {
                        fragment.mArrayList.clear();
                    }
                    WaitEvaluateInfo info = new WaitEvaluateInfo();
                    info.getWaitEvaluate(fragment.mArrayList, json);
                    break;
                default:
                    Toast.makeText(fragment.context, json.optString("msg"), Toast.LENGTH_LONG).show();
                    break;
            }
            // An empty list after the reply shows the no-data panels through AppUtils.setNodata,
            // which also receives pageAll.
            if (fragment.mArrayList.size() == 0) {
                AppUtils.setNodata(fragment.context, fragment.pageAll, fragment.loadingRl, fragment.loadingNodataRl,
                        fragment.loadingNoNetRl);
                fragment.mtvModataNotice.setText(fragment.context.getResources().getString(R.string.myrec_nodata));
            } else {
                fragment.loadingRl.setVisibility(View.GONE);
                fragment.loadingNodataRl.setVisibility(View.GONE);
                fragment.loadingNoNetRl.setVisibility(View.GONE);
            }
            fragment.mListView.onRefreshComplete();
            fragment.mAdapter.notifyDataSetChanged();
            // Lets WaitEvaluateHandler remove the footer once the last page is loaded.
            fragment.handler.sendEmptyMessage(1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The base onComplete still runs when parsing throws, because the catch block swallows the
        // exception.
        super.onComplete(arg0);
    }

    @Override
    public void onFail() {
        AppUtils.setNodata(fragment.context, fragment.pageAll, fragment.loadingRl, fragment.loadingNodataRl,
                fragment.loadingNoNetRl);
        fragment.mtvModataNotice.setText(fragment.context.getResources().getString(R.string.loading_nodata));
        fragment.isLoadingAll = false;
        // A failed next-page load rolls pageAll back, so the same page is asked for again; page 1
        // stays 1.
        if (fragment.pageAll > 1) {
            fragment.pageAll--;
        }
        fragment.mListView.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // Only a page-1 load with no rows shows the loading panel; later loads keep the list
        // visible.
        if (fragment.pageAll == 1 && fragment.mArrayList.size() == 0) {
            fragment.loadingRl.setVisibility(View.VISIBLE);
            fragment.loadingNodataRl.setVisibility(View.GONE);
            fragment.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
