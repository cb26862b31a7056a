/*
 * Handles the responses of the paged "my evaluations" request for EvaluateFragment, filling its
 * list and counters. onStart shows the loading panel only for a first page with an empty list.
 * onComplete updates the page count, the total count label and the rows, then sets the panel
 * visibility and posts to EvaluateHandler so the footer can be dropped on the last page. onFail
 * shows the no-data panel and steps the page back so it can be requested again.
 */
package com.aldevik.fragment;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.EvaluationInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateCallBack extends RequestCallBack {
    final EvaluateFragment evaluateFragment;

    EvaluateCallBack(EvaluateFragment evaluateFragment) {
        this.evaluateFragment = evaluateFragment;
    }

    @Override
    public void onComplete(String string) {
        try {
            // Cleared before parsing, so a malformed response still allows a new request.
            evaluateFragment.isLoadingAll = false;
            JSONObject json = new JSONObject(string);
            // Any state other than 1 shows the server's msg as a long toast and leaves the rows as
            // they were.
            switch (json.optInt("state")) {
                case 1: {
                    evaluateFragment.pageCountAll = json.optInt("pagecount");
                    evaluateFragment.recordcount = json.optInt("recordcount");
                    // The count label is rebuilt as HTML on each successful page, so the number
                    // shows in its own font color.
                    evaluateFragment.mTvshowEvaluaNum.setText(Html.fromHtml((String) ("\u5171<font color='#F98200'>" + evaluateFragment.recordcount + "</font>\u6761\u8bc4\u4ef7\u4fe1\u606f")));
                    // Only page 1 replaces the rows; later pages append to mArrayEvaluate.
                    if (evaluateFragment.pageAll == 1) {
                        evaluateFragment.mArrayEvaluate.clear();
                    }
                    new EvaluationInfo().getEvalueteMe(evaluateFragment.mArrayEvaluate, json);
                    break;
                }
                default: {
                    Toast.makeText(evaluateFragment.context, (CharSequence) json.optString("msg"), Toast.LENGTH_LONG).show();
                    break;
                }
            }
            // No rows after this response, for example a first page that failed with a toast,
            // switches to the no-data panel.
            if (evaluateFragment.mArrayEvaluate.size() == 0) {
                AppUtils.setNodata(evaluateFragment.context, evaluateFragment.pageAll, evaluateFragment.loadingRl, evaluateFragment.loadingNodataRl, evaluateFragment.loadingNoNetRl);
                evaluateFragment.mtvModataNotice.setText((CharSequence) evaluateFragment.context.getResources().getString(R.string.myrec_nodata));
            } else {
                evaluateFragment.loadingRl.setVisibility(View.GONE);
                evaluateFragment.loadingNodataRl.setVisibility(View.GONE);
                evaluateFragment.loadingNoNetRl.setVisibility(View.GONE);
            }
            evaluateFragment.mListView.onRefreshComplete();
            evaluateFragment.mAdapter.notifyDataSetChanged();
            // EvaluateHandler removes the footer once pageAll has reached pageCountAll.
            evaluateFragment.handler.sendEmptyMessage(1);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(string);
    }

    @Override
    public void onFail() {
        AppUtils.setNodata(evaluateFragment.context, evaluateFragment.pageAll, evaluateFragment.loadingRl, evaluateFragment.loadingNodataRl, evaluateFragment.loadingNoNetRl);
        evaluateFragment.mtvModataNotice.setText((CharSequence)evaluateFragment.context.getResources().getString(R.string.loading_nodata));
        evaluateFragment.isLoadingAll = false;
        // A failed page 2 sets pageAll back to 1, so the next scroll to the end asks for page 2
        // again.
        if (evaluateFragment.pageAll > 1) {
            evaluateFragment.pageAll--;
        }
        evaluateFragment.mListView.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // Later pages keep the current rows visible.
        if (evaluateFragment.pageAll == 1 && evaluateFragment.mArrayEvaluate.size() == 0) {
            evaluateFragment.loadingRl.setVisibility(View.VISIBLE);
            evaluateFragment.loadingNodataRl.setVisibility(View.GONE);
            evaluateFragment.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
