/*
 * Handles the reply to the daily mark request that MarkLoader sends. On completion it first
 * records today's day of month under a per-user preference key, stops the loading animation and
 * shows the mark image. It then parses the reply as JSON: state 1 opens a dialog with the server
 * message and a single confirm button, and any other state shows the message as a short toast.
 */
package com.aldevik.tool;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.CustomDialog;
import com.tool.libirary.http.RequestCallBack;

import java.util.Calendar;

import org.json.JSONObject;

class MarkCallback extends RequestCallBack {
    final MarkLoader loader;
    private final SpHelper sp;
    private final AnimationDrawable animation;

    private final ImageView imageView;
    private final Context context;

    MarkCallback(MarkLoader loader, SpHelper sp, AnimationDrawable animation, ImageView imageView, Context context) {
        this.loader = loader;
        this.sp = sp;
        this.animation = animation;
        this.imageView = imageView;
        this.context = context;
    }

    public void onComplete(String s) {
        try {
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // The key is the stored "name" followed by "isTodayMark". Only the day of month is
            // saved. It is written before parsing, so it is stored even when the reply is not
            // valid JSON.
            sp.putInt((new StringBuilder())
                    .append(sp.getString("name")).append("isTodayMark").toString(), currentDay);
            animation.stop();
            imageView.setImageResource(R.drawable.mark);
            JSONObject jsonObject = new JSONObject(s);
            switch (jsonObject.optInt("state")) {
                case 1:
                    final CustomDialog alertDialog = new CustomDialog(context, 0);
                    alertDialog.setMessage(jsonObject.optString("msg"));
                    // The listener only dismisses this dialog.
                    alertDialog.setLeftBtn(0, "确定", new DismissClickListener(this, alertDialog));
                    alertDialog.setRightBtn(8, "", null);
                    alertDialog.show();
                    break;

                default:
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;

            }
        } catch (Exception e) {
        }
        // This runs after the catch, so the base callback is notified even when parsing or the UI
        // calls throw.
        super.onComplete(s);
    }

    public void onFail() {
        super.onFail();
    }

}
