/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapStatus): the state of a map, here only
 * its centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;

	public MapStatus(LatLng target) {
		this.target = target;
	}
}
