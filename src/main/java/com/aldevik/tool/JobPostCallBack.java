/*
 * Handles the reply to JobPostController.control. It keeps the parsed JSON on the controller,
 * calls the click callback to refresh when state is 1, and shows the server's msg in a long toast
 * whatever the state.
 */
package com.aldevik.tool;

import android.content.Context;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class JobPostCallBack extends RequestCallBack {
    final JobPostController controller;
    private final ClickCallback clickListener;
    private final Context context;

    JobPostCallBack(JobPostController controller, ClickCallback clickListener, Context context) {
        this.controller = controller;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void onComplete(String s) {
        super.onComplete(s);
        try {
            // Stored on the controller rather than in a local, so the latest reply stays readable
            // there after this method returns, until the next reply replaces it.
            controller.jsonObject = new JSONObject(s);
            //请求成功
            if(controller.jsonObject.optInt("state")==1){
                //刷新列表
                clickListener.onRvcClick(null,"");
            }
            Toast.makeText(context,controller.jsonObject.optString("msg"),Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
