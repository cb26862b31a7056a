/*
 * Callback taking a view and one message; LocationCityCallBack passes null for both.
 */
package com.aldevik.tool;

import android.view.View;

public interface ClickCallback {
	void onRvcClick(View v,String msg);
}
