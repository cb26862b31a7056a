/*
 * Loads the native library at class initialization and exposes its URL and version strings.
 */
package com.aldevik.manager;

public class JniManager {

	static {
		System.loadLibrary("zhiduoduo");
	}
	
	public native String getUrl();
	public native String getVersion();
}
