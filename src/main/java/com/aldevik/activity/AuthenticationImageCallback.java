/*
 * Handles the reply to the authentication image request by parsing the JSON body and passing the
 * whole object to the activity's getImageList, but only when its state field is 1.
 */
package com.aldevik.activity;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AuthenticationImageCallback extends RequestCallBack {
     final AuthenticationActivity activity;

    AuthenticationImageCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // super runs before parsing; any other state leaves the screen unchanged, and a body that
        // is not valid JSON only prints a stack trace.
        super.onComplete(response);
        try {
            JSONObject object = new JSONObject(response);
            switch (object.optInt("state")) {
                case 1:
                    activity.getImageList(object);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
