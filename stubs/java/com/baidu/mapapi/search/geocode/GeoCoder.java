/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search.geocode.GeoCoder). The geocoding
 * service can't be had here: no request is sent and no result comes back.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

	/** Answers false: the search was not sent. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		return false;
	}
}
