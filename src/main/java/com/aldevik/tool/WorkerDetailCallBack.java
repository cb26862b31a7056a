/*
 * Handles the worker-detail reply for WorkerDetailLoader. On state 1 it parses the reply into the
 * loader's ResumeInfo and passes the fuwucount string to the click callback. On any other state it
 * toasts msg and finishes the screen.
 */
package com.aldevik.tool;

import android.app.Activity;
import android.widget.Toast;

import com.aldevik.info.ResumeInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WorkerDetailCallBack extends RequestCallBack {
    final WorkerDetailLoader loader;

    WorkerDetailCallBack(WorkerDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.optInt("state")){
                //请求成功
                case 1:
                    ResumeInfo resumeInfo = new ResumeInfo();
                    resumeInfo.getInfo(jsonObject, loader.info);
                    // optString returns "" instead of null when the key is missing, so the
                    // callback never receives null here.
                    String fuwuCount = jsonObject.optString("fuwucount");
                    loader.clickListener.onRvcClick(null,fuwuCount);
                    break;
                default:
                    // The loader's context must be an Activity, because this branch casts it to
                    // close the screen.
                    Toast.makeText(loader.context,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                    ((Activity)loader.context).finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(s);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
