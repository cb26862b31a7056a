/*
 * Sends GET requests that act on one job posting, each with the stored token, a 60-second timeout
 * and a loading dialog. control answers through JobPostCallBack and controlDraftBox through
 * ResponseCallback. Both callbacks receive this controller and the ClickCallback, so a reply can
 * trigger a refresh.
 */
package com.aldevik.tool;

import android.content.Context;

import com.aldevik.activity.BaseApplication;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import org.json.JSONObject;

public class JobPostController {
    /**
     * JobPostCallBack writes each parsed reply to control here; it is package-private so the
     * callback can set it.
     */
    JSONObject jsonObject;

    public void control(Context context, String zhaopinId, String url, ClickCallback yesClick) {
        RequestParams params = new RequestParams();
        // The token is read from SpHelper on every call rather than cached.
        SpHelper spHelper=SpHelper.getInstance(context);
        params.setUrl(url).setRequestMode(RequestMode.GET)
                .addParams("token",spHelper.getString("token"))
                .addParams("zhaopinid",zhaopinId)
                .setTimeout(60000);
        // url is the full endpoint. control sends zhaopinid and uses JobPostCallBack, while
        // controlDraftBox sends id and uses ResponseCallback.
        BaseApplication.getInstance().mHttpManager.asyncRequest(JobPostController.class, new RequestAsyncTask(context, params, new JobPostCallBack(this,yesClick,context), new LoadingDialog(context)));
    }

    public void controlDraftBox(Context context, String id, String url, ClickCallback yesClick) {
        RequestParams params = new RequestParams();
        SpHelper spHelper=SpHelper.getInstance(context);
        params.setUrl(url).setRequestMode(RequestMode.GET)
                .addParams("token",spHelper.getString("token"))
                .addParams("id",id)
                .setTimeout(60000);
        BaseApplication.getInstance().mHttpManager.asyncRequest(JobPostController.class, new RequestAsyncTask(context, params, new ResponseCallback(this,yesClick,context), new LoadingDialog(context)));
    }

}
