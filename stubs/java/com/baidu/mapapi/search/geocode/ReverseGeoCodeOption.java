/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption): the
 * request of a reverse geocode, which the stand-in GeoCoder never sends.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	public ReverseGeoCodeOption location(LatLng location) {
		return this;
	}
}
