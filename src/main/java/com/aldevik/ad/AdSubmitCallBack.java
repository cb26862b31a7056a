/*
 * Reports the enquiry reply: the body is parsed as JSON, and its "state" value chooses a success
 * toast for 1 or a failure toast for -1.
 */
package com.aldevik.ad;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AdSubmitCallBack extends RequestCallBack {
	private final AdSubmitActivity activity;
	
	AdSubmitCallBack(final AdSubmitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(final String result) {
		super.onComplete(result);
		try {
			final JSONObject json = new JSONObject(result);
			final int state = json.optInt("state");
			// optInt yields 0 when "state" is absent, so that case and other values show nothing;
			// a non-JSON body is caught and printed.
			switch (state) {
			case 1:
				Toast.makeText(activity.context, "提交成功", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(activity.context, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFail() {
		super.onFail();
	}
}
