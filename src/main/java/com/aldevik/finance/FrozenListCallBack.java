/*
 * Handles one page load of the frozen list. onStart shows the full loading panel, onComplete
 * parses the JSON reply into the activity's row list, filter menu lists and summary text, and
 * onFail shows the no-network state and steps the page counter back. All paging state (page,
 * pageCount, isLoading) and every list and view live on the activity, which this callback reads
 * and writes directly.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.FrozenInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FrozenListCallBack extends RequestCallBack {

    final FrozenListActivity activity;

    FrozenListCallBack(FrozenListActivity activities) {
        activity = activities;
    }

    @Override
    public void onStart() {
        // Only a first page with nothing shown hides the list behind the loading panel; later
        // pages and refreshes over existing rows keep the list visible.
        if (activity.page == 1 && activity.mListFrozen.size() == 0) {
            activity.loadingAll.setVisibility(View.VISIBLE);
            activity.mLvFrozen.setVisibility(View.GONE);
            activity.loadingRl.setVisibility(View.VISIBLE);
            activity.loadingNodataRl.setVisibility(View.GONE);
            activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject object = new JSONObject(result);
            activity.isLoading = false;
            switch (object.optInt("state")) {
                case 1:
                    activity.pageCount = object.optInt("pagecount");
                    // Page 1 clears the rows and rebuilds all four filter menu lists from the same
                    // reply; later pages keep earlier rows and pass the same list to getLists.
                    if (activity.page == 1) {
                        activity.mListFrozen.clear();
                        activity.arrayListCom = new FrozenInfo().ShowPopCom(object,
                                activity.arrayListCom);
                        activity.ArrayListSend = new FrozenInfo().getPopSe1nd(object,
                                activity.ArrayListSend);
                        activity.ArrayListState = new FrozenInfo().getPopState(object,
                                activity.ArrayListState);
                        activity.mListTime = new FrozenInfo().getPopDate(object,
                                activity.mListTime);
                    }
                    // The summary highlights recordcount and paytotal from the reply; optDouble
                    // yields NaN for a missing paytotal, which then prints as "NaN".
                    activity.mTvFrozenInfo.setText(Html.fromHtml("共<font color='#F98200'>"
                            + object.optInt("recordcount")
                            + "</font>条记录，总金额<font color='#F98200'>"
                            + object.optDouble("paytotal") + "</font>元"));
                    new FrozenInfo().getLists(object, activity.mListFrozen);
                    break;
                default:
                    break;
            }
            // The empty check runs for any state, so a reply with a state other than 1 and no rows
            // still shows the frozen no-data notice.
            if (activity.mListFrozen.size()==0) {

                    activity.loadingAll.setVisibility(View.VISIBLE);
                AppUtils.setNodata(
                        activity.context,
                        activity.page,
                        activity.loadingRl,
                        activity.loadingNodataRl,
                        activity.loadingNoNetRl);
                    activity.mtvModataNotice.setText(activity.context.getResources()
															 .getString(
															R.string.nodata_frozen_no));
            }else {
                activity.loadingAll.setVisibility(View.GONE);
                activity.mLvFrozen.setVisibility(View.VISIBLE);
                activity.loadingRl.setVisibility(View.GONE);
                // Message 1 goes to the activity's handler only when rows exist.
                activity.handler.sendEmptyMessage(1);

            }
            // Refresh completion and adapter notification run for both the empty and non-empty
            // outcomes.
            activity.mLvFrozen.onRefreshComplete();
            activity.mAdapterFrozen.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        activity.loadingAll.setVisibility(View.VISIBLE);
        AppUtils.setNodata(activity.context, activity.page,
                           activity.loadingRl,activity.loadingNodataRl, activity.loadingNoNetRl);
        activity.mtvModataNotice.setText(activity.context.getResources()
                .getString(R.string.nodata_no_network));
        activity.isLoading = false;
        // The page only steps back above 1, e.g. a failed page 3 sets page to 2, while page 1
        // never drops to 0.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.mLvFrozen.onRefreshComplete();
        // The load-more footer is removed on every failure, whatever the page.
        activity.mLvFrozen.removeFooterView(activity.footView);
        super.onFail();
    }
}
