/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.ui.RecognizerDialog), with only the members
 * manager.VoiceManager needs: the dialog that listens and reports recognised speech. No speech
 * engine runs here: showing it recognises nothing and ends at once with an error.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener initListener) {
		if (initListener != null) {
			initListener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		if (mListener != null) {
			mListener.onError(new SpeechError(20001, "没有可用的语音识别"));
		}
	}

	public void dismiss() {
	}
}
