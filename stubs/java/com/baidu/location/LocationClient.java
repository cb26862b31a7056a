/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClient). No device or location
 * service is asked: the position is a setting, the system property "aldevik.location" or else the
 * environment variable ALDEVIK_LOCATION, written "latitude,longitude,city[,cityCode]"; without
 * one (or with one that does not parse) it is 39.905609,116.404323,北京市. start() hands that
 * position to the registered listeners on the main thread, and again every scan span (1000 ms
 * or more) until stop(). The coordinates are answered as given, whatever coordinate type the
 * option names.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String DEFAULT_LOCATION = "39.905609,116.404323,北京市";

	private final Handler mHandler;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;
	private final Runnable mFix = new Runnable() {
		@Override
		public void run() {
			deliver();
		}
	};

	public LocationClient(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	/** Starts the client, or asks a started one for a new position at once. */
	public void start() {
		mStarted = true;
		mHandler.removeCallbacks(mFix);
		mHandler.post(mFix);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mFix);
	}

	public boolean isStarted() {
		return mStarted;
	}

	private void deliver() {
		if (!mStarted) {
			return;
		}
		BDLocation location = currentLocation();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(location);
		}
		int span = mOption.getScanSpan();
		if (mStarted && span >= 1000) {
			mHandler.postDelayed(mFix, span);
		}
	}

	private static BDLocation currentLocation() {
		String setting = System.getProperty("aldevik.location");
		if (setting == null || setting.trim().length() == 0) {
			setting = System.getenv("ALDEVIK_LOCATION");
		}
		BDLocation location = setting == null ? null : parse(setting);
		return location != null ? location : parse(DEFAULT_LOCATION);
	}

	private static BDLocation parse(String setting) {
		String[] parts = setting.split(",");
		if (parts.length < 3) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					parts[2].trim(), parts.length > 3 ? parts[3].trim() : "");
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
