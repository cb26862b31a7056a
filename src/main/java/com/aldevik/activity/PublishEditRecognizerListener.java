/*
 * Passes speech recognition dialog events to PublishEditActivity. Errors are toasted with their
 * plain description, and results are handed to printResult.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class PublishEditRecognizerListener implements RecognizerDialogListener {
    final PublishEditActivity activity;

    PublishEditRecognizerListener(PublishEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SpeechError error) {
        Toast.makeText(activity.context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        activity.printResult(result);
    }
}
