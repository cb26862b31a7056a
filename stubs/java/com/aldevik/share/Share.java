/*
 * Stand-in for the QQ and WeChat sharing SDKs behind com.aldevik.share.Share (QQ, QZone, WeChat
 * friends, Moments): those apps and their SDKs can't be had here. Each call hands the title, text
 * and link to the system's plain-text share chooser (ACTION_SEND), titled with the target app's
 * name; nothing talks to QQ or WeChat.
 */
package com.aldevik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Share {

	public static void shareToQQ(Context context, String title, String content, String url, String imageUrl) {
		send(context, "QQ", title, content, url);
	}

	public static void shareToQQzone(Context context, String title, String content, String url, String imageUrl) {
		send(context, "QQ空间", title, content, url);
	}

	public static void shareToWxWeb(Context context, boolean moments, String title, String content, String url) {
		send(context, moments ? "微信朋友圈" : "微信好友", title, content, url);
	}

	private static void send(Context context, String target, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + "\n") + (url == null ? "" : url));
		Intent chooser = Intent.createChooser(intent, target);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
