/*
 * Handles a company lookup reply for PublishZpInfoActivity. On state 1 it refills mListCom with
 * CompanyInfo objects from items, and refills listCOM with their names in the same order. Type 0
 * also shows those names as a dropdown under the company-name field. Other states toast msg.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.FilterableListAdapter;
import com.aldevik.info.CompanyInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PublishZpInfoComNameCallback extends RequestCallBack {
    final PublishZpInfoActivity activity;
    private final int type;

    PublishZpInfoComNameCallback(PublishZpInfoActivity publishZpInfoActivity, int id) {
        super();
        activity = publishZpInfoActivity;
        type = id;
    }

    @Override
    public void onComplete(String params) {
        int i = 0;
        try {
            JSONObject json = new JSONObject(params);
            switch (json.optInt("state")) {
                case 1:
                    // tempStr keeps the typed company name when a type 0 lookup succeeds, and
                    // other types blank it.
                    activity.tempStr = type == 0 ? activity.mEtComName.getText().toString() : "";
                    activity.mListCom.clear();
                    new CompanyInfo().getBaseInfo(json.optJSONArray("items"), activity.mListCom);
                    activity.listCOM.clear();
                    // listCOM index i names mListCom index i. PublishZpInfoItemClickListener
                    // relies on this when it maps a dropdown position back to a CompanyInfo.
                    while (i < activity.mListCom.size()) {
                        activity.listCOM.add(((CompanyInfo) activity.mListCom.get(i)).getCompanyname());
                        i++;
                    }
                    if (type == 0) {
                        // A new adapter is built on each lookup, so the dropdown shows only the
                        // latest names.
                        activity.mAdapterLike = new FilterableListAdapter<>(activity.context, R.layout.simple_dropdown_item_1line, activity.listCOM);
                        activity.mEtComName.setAdapter(activity.mAdapterLike);
                        activity.mEtComName.showDropDown();
                    }
                    break;
                default:
                    Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // super.onComplete runs even when parsing fails, because the JSONException is caught
        // above.
        super.onComplete(params);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
