/*
 * Shows a short 加载完成 toast when the map SDK reports that the map has finished loading.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;

class MarkonMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

	final private MarkonMapActivity activity;

	MarkonMapLoadedListener(MarkonMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		Toast.makeText(activity, "加载完成", Toast.LENGTH_SHORT).show();
	}

}
