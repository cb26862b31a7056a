/*
 * Handles the paged bill list request. onStart shows a full-screen loader for a first, empty page;
 * onComplete parses a state-1 reply into the activity's lists and updates the empty or loaded
 * panels; onFail shows the network error text and steps the page number back. The success path
 * ends by notifying the adapter and posting message 1 to the activity's handler, which removes the
 * footer on the last page.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.RefundRecord;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class BillDetailsRequestCallback extends RequestCallBack {
    final BillDetailsActivity activity;

    BillDetailsRequestCallback(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String jsonString) {
        try {
            // Cleared before parsing, so a failed parse cannot leave the list stuck in the loading
            // state.
            activity.isLoadingAll = false;
            JSONObject obj = new JSONObject(jsonString);
            switch (obj.optInt("state")) {
                case 1:
                    activity.pageCountAll = obj.optInt("pagecount");
                    // Page 1 is a fresh load: old rows are dropped and the company and sender
                    // filter lists are rebuilt from the same reply; later pages only append rows.
                    if (activity.pageAll == 1) {
                        activity.mArrayList.clear();
                        // 获取分公司列表
                        new RefundRecord().getPopCom(activity.arrayListCom,
                                obj);
                        // 获取发送方列表
                        new RefundRecord().getPopSend(activity.arrayListSend,
                                obj);

                    }
                    new RefundRecord().getJsonList(obj, activity.mArrayList);

                    break;
            }
            // Checked for any state, including a reply that is not state 1, so an empty list
            // always shows the no-data panel.
            if (activity.mArrayList.size() == 0) {
                AppUtils.setNodata(activity.context,activity.pageAll,activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
                activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.nodata));
            }
            else {
            	activity.loadingRl.setVisibility(View.GONE);
            	activity.loadingNodataRl.setVisibility(View.GONE);
            	activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            activity.mPfListView.onRefreshComplete();
            activity.mAdapter.notifyDataSetChanged();
          
            activity.handler.sendEmptyMessage(1);
        } catch (Exception exception) {
        }
        super.onComplete(jsonString);
    }

    @Override
    public void onFail() {
       AppUtils.setNodata(activity.context,activity.pageAll,activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
       activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.neterror));
        activity.isLoadingAll = false;
        // Undoes the page step for a failed later page, for example pageAll 3 becomes 2; page 1
        // stays 1.
        if (activity.pageAll > 1) {
            activity.pageAll--;
        }
        activity.mPfListView.onRefreshComplete();
        super.onFail();
    }

    @Override
    public void onStart() {
        // The full-screen loader only covers the first load of an empty list; refreshes and later
        // pages keep the current rows visible.
        if(activity.pageAll == 1 && activity.mArrayList.size() == 0){
        	activity.loadingRl.setVisibility(View.VISIBLE);
        	activity.loadingNodataRl.setVisibility(View.GONE);
        	activity.loadingNoNetRl.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
