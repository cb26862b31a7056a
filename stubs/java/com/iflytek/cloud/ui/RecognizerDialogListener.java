/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.ui.RecognizerDialogListener): told each
 * piece of recognised speech, or the error that ended recognition.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

	void onResult(RecognizerResult result, boolean isLast);

	void onError(SpeechError error);
}
