/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.InitListener): told the result of starting
 * a speech engine, 0 meaning success.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
