package com.aldevik.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Error feedback for the list searches: the server's error text for a nonzero errorCode, and a
 * dialog for a network or parse failure.
 */
public class CommentUtils {

	public static void ExcuteList(int errorCode, String error, Context context) {
		Toast.makeText(context, TextUtils.isEmpty(error) ? "请求失败(" + errorCode + ")" : error,
				Toast.LENGTH_SHORT).show();
	}

	public static void NetErrorDialog(Context context) {
		showDialog(context, "网络未连接，请尝试恢复网络");
	}

	public static void ParseErrorDialog(Context context) {
		showDialog(context, "数据解析错误，请稍后重试");
	}

	private static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
