package com.aldevik.finance;

import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FinanceDetailCallback extends RequestCallBack {
	final FinanceFragment fragment;

	FinanceDetailCallback(FinanceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onComplete(String result) {
		try {
			JSONObject obj;
			obj = new JSONObject(result);
			new LoadingDialog(fragment.context);
			// Only state 1 is handled; any other state leaves the screen unchanged.
			switch (obj.optInt("state")) {
			case 1:
				// 检索成功
				fragment.initInfo(obj.getJSONObject("items"));
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether or not parsing succeeded.
		super.onComplete(result);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
}
