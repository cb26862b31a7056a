package com.tool.libirary;

import android.content.Context;
import android.widget.Toast;

/**
 * An application error whose message can be shown to the user as a toast.
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	private AppException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * 网络连接超时
	 */
	public static AppException timeout() {
		return new AppException("网络连接超时，请稍候重试");
	}

	public void makeToast(Context context) {
		Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
	}
}
