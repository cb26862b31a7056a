/*
 * Handles the report-list reply by reaching straight into BaobiaoListActivity's fields. On state 1
 * the activity rebuilds its data from the JSON and the adapter is refreshed; any other state
 * toasts the server msg. On both paths, and on network failure, the pull-to-refresh list is told
 * that refreshing has finished.
 */
package com.aldevik.finance;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BaobiaoListCallBack extends RequestCallBack{
        private final BaobiaoListActivity activity;

        BaobiaoListCallBack(BaobiaoListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(String result) {
            try {
                JSONObject jo =new JSONObject(result);
                int state = jo.optInt("state");
                switch (state) {
                case 1:
                    // initList must run before notifyDataSetChanged so the adapter sees the new
                    // data.
                    activity.initList(jo);
                    activity.mAdapterItem.notifyDataSetChanged();
                    activity.mLvRecord.onRefreshComplete();
                    break;
                default:
                    Toast.makeText(activity.context, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                    activity.mLvRecord.onRefreshComplete();
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onComplete(result);
        }

        @Override
        public void onFail() {
            activity.mLvRecord.onRefreshComplete();
            super.onFail();
        }

        @Override
        public void onStart() {
            super.onStart();
        }
    }
