/*
 * Sends the daily mark request as soon as it is constructed. The request is a GET to
 * ApiUrls.HOME_MARK with the stored token and mendiantype 1, a 60-second timeout and
 * AdFragment.class as its tag. A MarkCallback handles the reply and receives the animation, image
 * view and preferences.
 */
package com.aldevik.tool;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.aldevik.fragment.AdFragment;
import com.tool.libirary.http.HttpManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class MarkLoader
{

    public MarkLoader(Context context, HttpManager httpManager, AnimationDrawable animation, SpHelper sp, ImageView imageView)
    {
        this.context = context;
        RequestParams params = new RequestParams();
        // The token comes from SpHelper.getInstance(context), not from the sp argument.
        params.setUrl(ApiUrls.HOME_MARK).setRequestMode(RequestMode.GET).addParams("token", SpHelper.getInstance(context).getString("token")).addParams("mendiantype", 1).setTimeout(60000);
        httpManager.asyncRequest(AdFragment.class, new RequestAsyncTask(context, params, new MarkCallback(this, sp, animation, imageView, context), null));
    }

    private Context context;
}
