/*
 * Handles the paged service record request. A state 1 reply enables the add button, stores
 * pageCount and the "mendianitem" object, and adds this page's records, clearing them first on
 * page 1. Each parsed reply then ends the refresh, redraws the adapter and posts message 1. onFail
 * clears isLoading and removes the footer view.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.info.ServiceRecord;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceRecordRequestCallBack extends RequestCallBack {
    final ServiceRecordMoreActivity activity;

    ServiceRecordRequestCallBack(ServiceRecordMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void
    onComplete(String content) {
        try {
            JSONObject jObject = new JSONObject(content);
            activity.isLoading = false;
            // States other than 1 leave the records and the add button as they are.
            switch (jObject.optInt("state")) {
                case 1:
                    activity.mImbtnAdd.setEnabled(true);
                    activity.mImbtnAdd.setVisibility(View.VISIBLE);
                    activity.pageCount = jObject.optInt("pagecount");
                    // getJSONObject throws when mendianitem is absent. The catch then skips both
                    // the record update and the refresh completion below.
                    activity.shopInfoObject = jObject
                            .getJSONObject("mendianitem");
                    if (activity.page == 1) {
                        activity.mArrylistserviceRecord.clear();
                    }
                    new ServiceRecord().getInfo(jObject.getJSONArray("items"),
                            activity.mArrylistserviceRecord);
                    break;
            }
            activity.mLvService.onRefreshComplete();
            activity.serviceRecordAdapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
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
