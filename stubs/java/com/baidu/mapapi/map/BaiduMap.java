/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap). A map renderer can't be had here:
 * this map draws nothing and only keeps the centre it was made with; its callback types are the
 * ones the app implements.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapLoadedCallback {

		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {

		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapStatus mMapStatus;

	public BaiduMap(LatLng center) {
		mMapStatus = new MapStatus(center);
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}
}
