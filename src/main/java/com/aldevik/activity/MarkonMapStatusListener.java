/*
 * When a map status change finishes, reads the new center point from the map itself and logs its
 * latitude and longitude. It then starts a reverse geocode search for that point through the
 * activity's mSearch. Start and in-progress change events are ignored.
 */
package com.aldevik.activity;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MarkonMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final private MarkonMapActivity activity;

	MarkonMapStatusListener(MarkonMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// 获取经纬度
		LatLng target = activity.mBaiduMap.getMapStatus().target;
		// The center comes from mBaiduMap.getMapStatus() rather than the status argument, and is
		// logged at info level with the coordinate names as tags.
		Log.i("URIlat =", target.latitude + "");
		Log.i("URIlng =", target.longitude + "");
		// 根据经纬度反编译出地址
		LatLng ptCenter = new LatLng(target.latitude, target.longitude);
		// 反Geo搜索
		activity.mSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(ptCenter));
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

}
