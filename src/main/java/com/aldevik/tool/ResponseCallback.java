/*
 * Request callback that stores the parsed JSON reply on the JobPostController. When state is 1 it
 * calls onRvcClick with null and an empty string, and it then shows the server message as a long
 * toast.
 */
package com.aldevik.tool;

import android.content.Context;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback extends RequestCallBack {
    final JobPostController controller;
    private final ClickCallback clickListener;
    private final Context context;

    ResponseCallback(JobPostController controller, ClickCallback clickListener, Context context)
    {
        this.controller = controller;
        this.clickListener = clickListener;
        this.context = context;
    }

    public void onComplete(String s)
    {
        // The base class is notified before parsing, so it runs even for a non-JSON reply. A
        // JSONException is only printed and skips both the click and the toast.
        super.onComplete(s);
        try
        {
            controller.jsonObject = new JSONObject(s);
            if(controller.jsonObject.optInt("state") == 1)
                clickListener.onRvcClick(null, "");
            Toast.makeText(context, controller.jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }
}
