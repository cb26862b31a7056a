/*
 * Loads the native zhiduoduo library when the class initializes and exposes its interfaces()
 * string.
 */
package com.aldevik.tool;

public class NdkUtils {
	static {
		System.loadLibrary("zhiduoduo");
	}

	public native static  String interfaces();
}
