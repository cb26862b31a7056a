/*
 * Runs one request off the main thread as an Android AsyncTask and reports its progress to an
 * optional RequestCallBack. onPreExecute shows the dialog and calls onStart; doInBackground
 * answers from HttpCacheManager when the params allow it, otherwise calls HttpRequest;
 * onPostExecute dismisses the dialog, calls onEnd, then onFail for null or onComplete after
 * caching the result. RequestManager registers the task under a Class and sets mCls; dismissing
 * the dialog, or finishing without one, removes the task from that registry.
 */
package com.tool.libirary.http;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

public class RequestAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnDismissListener {

    private HttpCacheManager mCacheManager;
    private RequestCallBack mRequestCallBack;
    private RequestParams mParams;
    private Dialog mDialog;
    private Class<?> mCls;
    private Context context;

    /**
     * The two shorter constructors always create a RequestDialog, so a progress dialog appears
     * unless the four-argument form is given a null dialog.
     */
    public RequestAsyncTask(Context context,RequestParams params) {
        mCacheManager = HttpCacheManager.getInstance();
        this.context = context;
        this.mParams = params;
        mDialog = new RequestDialog(context);
        mDialog.setOnDismissListener(this);
    }

    public RequestAsyncTask(Context context,RequestParams params, RequestCallBack requestCallBack) {
        mCacheManager = HttpCacheManager.getInstance();
        this.context = context;
        this.mParams = params;
        this.mRequestCallBack = requestCallBack;
        mDialog = new RequestDialog(context);
        mDialog.setOnDismissListener(this);
    }

    public RequestAsyncTask(Context mContext,RequestParams params, RequestCallBack requestCallBack, Dialog dialog) {
        mCacheManager = HttpCacheManager.getInstance();
        this.context = mContext;
        this.mParams = params;
        this.mRequestCallBack = requestCallBack;
        this.mDialog = dialog;
        if(mDialog != null) {
            mDialog.setOnDismissListener(this);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A thrown request returns null, which onPostExecute reports as a failure.
        String response = "";
        // A cache hit returns before onDoInBackground and the state check, so those only ever see
        // network responses.
        if(mParams.isFromCache()) {
            LruMemoryCache cache = mCacheManager.getLruMemoryCache(mParams);
            if(cache != null) {
                response = cache.getResponse();
                return response;
            }
        }
        HttpRequest request = HttpRequest.getInstance();
        try {
            response = request.request(mParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            if(mRequestCallBack != null) {
                // This runs on the worker thread, before the result reaches onPostExecute.
                mRequestCallBack.onDoInBackground(response);
            }
            // An empty body skips the check; a body that is not a JSON object fails to parse, is
            // caught below, and is still returned.
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // optString gives "" for a missing key, so only an explicit "state" of "0" sends
                // the broadcast through the context.
                if (jsonObject.optString("state").equals("0")) {
                    context.sendBroadcast(new Intent("exception.login.order"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Starts the task with no arguments and returns it so calls can chain; RequestManager calls
     * this after registering the task.
     */
    public RequestAsyncTask execute() {
        super.execute();
        return this;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask does not call onPostExecute for a cancelled task, so the dialog is closed here
        // and the callback hears onEnd then onCancel.
        if(mDialog != null) {
            mDialog.dismiss();
        }
        if(mRequestCallBack != null) {
            mRequestCallBack.onEnd();
        }
        if(mRequestCallBack != null) {
            mRequestCallBack.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including those from onPostExecute and onCancelled;
        // clearAsyncTask returns early for a null mCls or an unknown key.
        RequestManager.getInstance().clearAsyncTask(mCls, this);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // Without a dialog nothing triggers onDismiss, so the task unregisters itself here.
        if(mDialog != null) {
            mDialog.dismiss();
        } else {
            RequestManager.getInstance().clearAsyncTask(mCls, this);
        }
        if(mRequestCallBack != null) {
            mRequestCallBack.onEnd();
        }
        // Null arises from a thrown request or a non-200 status; an empty string still counts as
        // success and is cached.
        if(response == null) {
            if(mRequestCallBack != null) {
                mRequestCallBack.onFail();
            }
        } else {
            // A response read from the cache is saved again too, which replaces its entry with a
            // fresh stored time.
            mCacheManager.saveLruMemoryCache(mParams, response);
            if(mRequestCallBack != null) {
                mRequestCallBack.onComplete(response);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mDialog != null) {
            mDialog.show();
        }
        if(mRequestCallBack != null) {
            mRequestCallBack.onStart();
        }
    }

    public void setClass(Class<?> cls) {
        this.mCls = cls;
    }
}
