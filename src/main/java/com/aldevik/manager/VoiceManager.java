package com.aldevik.manager;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * 语音输入: 把识别出的文字写入输入框
 */
public class VoiceManager {

	private Context mContext;
	private RecognizerDialog mDialog;

	public VoiceManager(Context context) {
		mContext = context;
		mDialog = new RecognizerDialog(context, new InitListener() {

			@Override
			public void onInit(int code) {
				if (code != 0) {
					Toast.makeText(mContext, "初始化语音识别失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * @param append true 识别的文字接在原有内容后面, false 替换原有内容
	 */
	public void start(final EditText editText, boolean append) {
		if (!append) {
			editText.setText(null);
		}
		mDialog.setListener(new RecognizerDialogListener() {

			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				editText.append(result.getResultString());
				editText.setSelection(editText.length());
			}

			@Override
			public void onError(SpeechError error) {
				Toast.makeText(mContext, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
			}
		});
		mDialog.show();
	}

	public void stop() {
		mDialog.dismiss();
	}
}
