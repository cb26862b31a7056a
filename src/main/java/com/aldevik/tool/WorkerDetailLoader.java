/*
 * Fetches one worker's details. get sends a GET with the user id and stored token, a 60-second
 * timeout and a loading dialog. WorkerDetailCallBack then fills info and passes the service count
 * to clickListener.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.info.ResumeInfo;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class WorkerDetailLoader {
    /**
     * Package-private so WorkerDetailCallBack can read them. info is filled in place, so the
     * caller sees the result through the object it passed in.
     */
    Context context;
    ResumeInfo info;
    ClickCallback clickListener;
    private String from="";
    private  int state=-1;

    public WorkerDetailLoader(Context context, ResumeInfo info, ClickCallback clickListener,String from) {
        this.context = context;
        this.info = info;
        this.clickListener = clickListener;
        this.from=from;
    }

    public void get(String userId,int msgId){
        RequestParams params = new RequestParams();
        SpHelper spHelper=SpHelper.getInstance(context);
        params.setRequestMode(RequestMode.GET)
                .addParams("userid",userId)
                .addParams("token", spHelper.getString("token"))
                .setTimeout(60000);
        params.setUrl(ApiUrls.GET_WORKER_DETAIL);
        BaseApplication.getInstance().mHttpManager.asyncRequest(CLogActivity.class, new RequestAsyncTask(context, params, new WorkerDetailCallBack(this), new LoadingDialog(context)));
    }
}
