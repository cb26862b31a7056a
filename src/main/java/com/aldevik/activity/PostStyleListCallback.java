/*
 * Fills the first-level post-type list from the server reply, refreshes its adapter and saves the
 * list to the local database. A state other than 1 also toasts msg, but the list is still parsed
 * and stored.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.aldevik.info.PostInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class PostStyleListCallback extends RequestCallBack {
    final PostStyleSelectActivity activity;

    PostStyleListCallback(PostStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        try {
            // Parsing first means a reply that is not JSON throws before mlist1 is touched, which
            // skips the toast, the refresh and the database write.
            JSONObject json=new JSONObject(response);
            PostInfo postInfo = new PostInfo();
            postInfo.getPosts(response, activity.mlist1);
            if (json.optInt("state") != 1) {
                Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
            activity.mAdapterFirst.notifyDataSetChanged();
            activity.dbManager.insertPostTodb(activity.mlist1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onComplete(response);
    }

    @Override
    public void onFail() {
        super.onFail();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
