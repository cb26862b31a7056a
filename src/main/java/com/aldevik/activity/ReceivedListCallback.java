/*
 * Loads pages of the received list for ReceivedListActivity. onStart shows the loading overlay
 * only for a first page with nothing shown yet. onComplete adds the page, updates the total label
 * and the page count, chooses between the no-data overlay and the list, then messages the
 * activity's handler so the footer can be dropped on the last page. onFail ends the refresh, shows
 * the no-data state and steps page back.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.StoreInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReceivedListCallback extends RequestCallBack {
    final ReceivedListActivity activity;

    ReceivedListCallback(ReceivedListActivity receivedListActivity) {
        super();
        activity = receivedListActivity;
    }

    @Override
    public void onComplete(String str) {
        try {
            JSONObject json = new JSONObject(str);
            activity.isLoading = false;
            switch (json.optInt("state")) {
                case 1:
                    activity.pageCount = json.optInt("pagecount");
                    activity.mTvCount.setText(Html.fromHtml("共<font color='#00ADEE'>" + json.optInt("recordcount") + "</font>位"));
                    // Page 1 replaces the list contents, while later pages append.
                    if (activity.page == 1) {
                        activity.list.clear();
                    }
                    new StoreInfo().getList(activity.list, json);
                    activity.mAdapterReceivedList.notifyDataSetChanged();
                    break;
                default:
                    Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
            // This check runs whatever the state, so an error reply with an empty list still shows
            // the no-data overlay.
            if (activity.list.size() == 0) {
                AppUtils.setNodata(activity.context, activity.pageCount, activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
                activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.allzp_nodata));
            } else {
                activity.loadingRl.setVisibility(View.GONE);
                activity.loadingNodataRl.setVisibility(View.GONE);
                activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            activity.mLVReceived.onRefreshComplete();
            activity.mAdapterReceivedList.notifyDataSetChanged();
            // ReceivedListHandler compares page with the pageCount just stored.
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a malformed reply only the loading flag and the refresh indicator are reset, and
            // the overlays keep their current state.
            activity.isLoading = false;
            activity.mLVReceived.onRefreshComplete();
        }
        super.onComplete(str);
    }

    @Override
    public void onFail() {
        activity.mLVReceived.onRefreshComplete();
        // Unlike onComplete, this passes page to setNodata rather than pageCount.
        AppUtils.setNodata(activity.context, activity.page, activity.loadingRl, activity.loadingNodataRl, activity.loadingNoNetRl);
        activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.loading_nodata));
        activity.isLoading = false;
        // Lowers page by one, so 3 becomes 2, but never takes it below 1.
        if (activity.page > 1) {
            activity.page--;
        }
        super.onFail();
    }

    @Override
    public void onStart() {
        // The overlay is skipped when items are already shown, so a refresh or a later page does
        // not hide the list.
        if (activity.page == 1 && activity.list.size() == 0) {
            activity.loadingRl.setVisibility(View.VISIBLE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
