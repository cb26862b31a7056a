/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocationListener): the callback a
 * LocationClient hands each position to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
