/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption): the options a
 * LocationClient is given. Only the scan span changes what the stand-in client does; it has no
 * device to put in a mode, no coordinate types to convert between and no address to look up, so
 * the other options are accepted and left unused.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private int mScanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	/** Milliseconds between two positions; below 1000 the client answers once. */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	int getScanSpan() {
		return mScanSpan;
	}
}
