/*
 * Handles the paged trace record request. A state 1 reply stores pageCount and adds the items to
 * mArrylistTraceInfos, clearing it first on page 1. Each parsed reply ends the refresh, redraws
 * the adapter and posts message 1 to the activity's handler. onFail clears isLoading and removes
 * the footer.
 */
package com.aldevik.activity;

import com.aldevik.info.TraceRecord;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TraceRequestCallBack extends RequestCallBack {
    final TraceActivity activity;

    TraceRequestCallBack(TraceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void
    onComplete(String content) {
        try {
            JSONObject jObject = new JSONObject(content);
            activity.isLoading = false;
            switch (jObject.optInt("state")) {
                case 1:
                    activity.pageCount = jObject.optInt("pagecount");
                    if (activity.page == 1) {
                        activity.mArrylistTraceInfos.clear();
                    }
                    new TraceRecord().getTraceList(
                            jObject.getJSONArray("items"),
                            activity.mArrylistTraceInfos);
                    break;
            }
            activity.mLvService.onRefreshComplete();
            activity.traceAdapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.isLoading = false;
            activity.mLvService.onRefreshComplete();
            activity.traceAdapter.notifyDataSetChanged();
        }

        super.onComplete(content);
    }

    @Override
    public void
    onFail() {
        activity.isLoading = false;
        activity.mLvService.removeFooterView(activity.footView);
        super.onFail();
    }
}
