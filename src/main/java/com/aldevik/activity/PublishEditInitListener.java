/*
 * Reports the speech recognizer's initialisation result for PublishEditActivity. The code is
 * always logged, and any code other than 0 also shows a failure toast.
 */
package com.aldevik.activity;

import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;

class PublishEditInitListener implements InitListener {
    final PublishEditActivity activity;

    PublishEditInitListener(PublishEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Log.d(PublishEditActivity.TAG, "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            Toast.makeText(activity.context, "初始化监听器失败", Toast.LENGTH_SHORT).show();
        }
    }
}
