/*
 * Handles the responses of the paged check-list request for CheckListFragment, writing results
 * straight into that fragment's package-visible fields. onStart shows the full-screen loading
 * panel only when a first page is loading into an empty list. onComplete parses the JSON and
 * either rebuilds the list on page 1 or appends to it on later pages, then sets the panel
 * visibility and posts to the fragment's handler. onFail shows the no-data panel and steps the
 * page counter back so the same page is requested again. Both onComplete and onFail clear
 * isLoadingAll so the fragment can start another request.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CheckDateInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CheckListCallBack extends RequestCallBack {
    final CheckListFragment checkListFragment;

    CheckListCallBack(CheckListFragment checkListFragment) {
        this.checkListFragment = checkListFragment;
    }

    @Override
    public void onComplete(String string) {
        try {
            // Cleared before parsing, so a response that throws JSONException still leaves the
            // fragment free to load again.
            this.checkListFragment.isLoadingAll = false;
            JSONObject json = new JSONObject(string);
            // Only state 1 counts as success; any other state leaves the list untouched and falls
            // through to the panel checks below.
            switch (json.optInt("state")) {
                default: {
                    break;
                }
                case 1: {
                    this.checkListFragment.pageCountAll = json.optInt("pagecount");
                    // Page 1 means a fresh load or refresh: the old rows are cleared and the
                    // company, sender and date filter lists are rebuilt from the same response,
                    // while later pages only append rows.
                    if (this.checkListFragment.pageAll == 1) {
                        this.checkListFragment.mArrayList.clear();
                        this.checkListFragment.arrayListCom = (ArrayList) new CheckDateInfo().getCompanyItem(json, this.checkListFragment.arrayListCom);
                        this.checkListFragment.arrayListSend = (ArrayList) new CheckDateInfo().getSendItem(json, this.checkListFragment.arrayListSend);
                        this.checkListFragment.mListTime = (ArrayList) new CheckDateInfo().getDateItem(json, this.checkListFragment.mListTime);
                    }
                    new CheckDateInfo().getCheckListJson(this.checkListFragment.mArrayList, json);
                }
            }
            // An empty list at this point, including after a non-success state on a first load,
            // switches to the no-data panel with the "no records" text.
            if (this.checkListFragment.mArrayList.size() == 0) {
                AppUtils.setNodata(this.checkListFragment.context, this.checkListFragment.pageAll, this.checkListFragment.loadingRl, this.checkListFragment.loadingNodataRl, this.checkListFragment.loadingNoNetRl);
                this.checkListFragment.mtvModataNotice.setText((CharSequence)this.checkListFragment.context.getResources().getString(R.string.myrec_nodata));
            } else {
                this.checkListFragment.loadingRl.setVisibility(View.GONE);
                this.checkListFragment.loadingNodataRl.setVisibility(View.GONE);
                this.checkListFragment.loadingNoNetRl.setVisibility(View.GONE);
            }
            this.checkListFragment.mLvCheckList.onRefreshComplete();
            this.checkListFragment.mAdapter.notifyDataSetChanged();
            // Posts message 1 to the fragment's handler once the list and adapter are up to date.
            this.checkListFragment.handler.sendEmptyMessage(1);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(string);
    }

    @Override
    public void onFail() {
        AppUtils.setNodata(this.checkListFragment.context, this.checkListFragment.pageAll, this.checkListFragment.loadingRl, this.checkListFragment.loadingNodataRl, this.checkListFragment.loadingNoNetRl);
        this.checkListFragment.mtvModataNotice.setText((CharSequence)this.checkListFragment.context.getResources().getString(R.string.loading_nodata));
        this.checkListFragment.isLoadingAll = false;
        // A failed page 3 drops pageAll back to 2, so the next scroll to the end asks for page 3
        // again; page 1 is never lowered.
        if (this.checkListFragment.pageAll > 1) {
            this.checkListFragment.pageAll--;
        }
        this.checkListFragment.mLvCheckList.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // For later pages, or a refresh while rows are already shown, the list stays visible
        // instead of being covered by the loading panel.
        if (this.checkListFragment.pageAll == 1 && this.checkListFragment.mArrayList.size() == 0) {
            this.checkListFragment.loadingRl.setVisibility(View.VISIBLE);
            this.checkListFragment.loadingNodataRl.setVisibility(View.GONE);
            this.checkListFragment.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
