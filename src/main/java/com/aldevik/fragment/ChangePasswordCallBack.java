/*
 * Handles the server reply to the password change sent by ChangePasswordFragment, reading the
 * fields of the fragment it was built with. On state 1 it confirms the change, opens CLogActivity,
 * clears saved data through AppUtils.exitClearData and finishes the host activity. Any other state
 * shows the server's msg text.
 */
package com.aldevik.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.aldevik.activity.CLogActivity;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallBack extends RequestCallBack {
	final ChangePasswordFragment changePasswordFragment;

	ChangePasswordCallBack(ChangePasswordFragment changePasswordFragment) {
		this.changePasswordFragment = changePasswordFragment;
	}
	
	public void onComplete(String result) {

		JSONObject js = null;
		try {
			js = new JSONObject(result);
			// optInt gives 0 when state is missing, so such a reply takes the default branch and
			// toasts msg.
			switch (js.optInt("state")) {
			case 1:
				Toast.makeText(changePasswordFragment.context, "修改成功", Toast.LENGTH_SHORT).show();				
				// 重新登录
				changePasswordFragment.startActivity(new Intent(changePasswordFragment.context, CLogActivity.class));
				AppUtils.exitClearData(changePasswordFragment.sp);
				changePasswordFragment.getActivity().finish();
				
				break;
			default:
				Toast.makeText(changePasswordFragment.context, js.optString("msg"), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		super.onComplete(result);
	}

	public void onFail() {
		super.onFail();
	}

	public void onStart() {
		super.onStart();
	}
}
