/*
 * Checks connectivity through ConnectivityManager and offers a dialog that leads to wireless
 * settings. checkNetWork reports whether an active network is available. checkNetWorkType builds
 * on it to tell no network, Wi-Fi and other networks apart.
 */
package com.aldevik.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldevik.view.CustomDialog;

/**
 * 网络工具类：获取网络状态
 */
public class NetworkUtils {
	/** 网络状态常量：无网络 */
	public static final int	NONETWORK	= 0;
	/** 网络状态常量：WIFI */
	public static final int	WIFI		        = 1;
	/** 网络状态常量：非WIFI */
	public static final int	NOWIFI		 = 2;
	/** 上下文 */
	private Context	context;

	public NetworkUtils(Context c) {
		context = c;
	}

	/**
	 * 网络检查Dialog
	 *
	 */
	public static void NetworkDialog(final Context context) {

		// The dialog cannot be cancelled; the left button finishes the context and the right opens
		// wireless settings, so context must be a CLogActivity.
		CustomDialog dialog = new CustomDialog(context, 0);
		dialog.setTitle("网络检测");
		dialog.setMessage("网络尚未连接");
		dialog.setCancelable(false);
		dialog.setLeftBtn(0, "取消", new FinishActivityClickListener(context));
		dialog.setRightBtn(0, "连接", new WirelessSettingsClickListener(context));
		dialog.show();
	}

	/**
	 * 检测网络连接状态
	 *
	 */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 网络状态信息类
		if (manager != null) {
			NetworkInfo internetNetwork = manager.getActiveNetworkInfo();
			// A null manager and a missing or unavailable active network all count as offline.
			if (internetNetwork != null && internetNetwork.isAvailable()) {
				return true;
			}
		}
		


		return false;
	}

	/**
	 * 获取网络状态类型
	 * 
	 * @param context
	 *            上下文
	 * @return 网络状态类型
	 */
	public static int checkNetWorkType(Context context) {
		// Starts as WIFI and becomes NOWIFI when a network is up but the Wi-Fi entry is neither
		// connected nor connecting, e.g. mobile data only.
		int type = WIFI;
		if (!checkNetWork(context)) {
			type = NONETWORK;
		} else {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (!activeInfo.isConnectedOrConnecting()) {
				type = NOWIFI;
			}
		}
		return type;
	}
}
