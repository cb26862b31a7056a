package com.aldevik.tool;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CommonMethod {

	/**
	 * 关闭等待对话框
	 */
	public static void closeWaitDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * An empty reply means the request failed (RequestAsyncTask returns "" then): say so.
	 */
	public static void checkResultCode(String result, Context context) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(context, "网络未连接，请尝试恢复网络", Toast.LENGTH_SHORT).show();
		}
	}
}
