/*
 * Interprets the server reply to a password reset. State 1 toasts success, recolours the two step
 * labels, returns RESULT_OK to the caller and closes the screen. Each listed negative state shows
 * a toast naming the field that was missing, mismatched or wrong. Unlisted states and unparseable
 * replies give no visible feedback.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.aldevik.R;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FindPsdCallBack extends RequestCallBack {

	final private FindPsdActivity activity;

	FindPsdCallBack(FindPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		try {
			JSONObject json = new JSONObject(s);
			switch (json.optInt("state")) {
			case 1:
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
						.show();
				// The complete label turns blue and the password-setting label turns gray just
				// before the screen closes.
				activity.mTvcomplete.setTextColor(activity.getResources()
						.getColor(R.color.light_dlut_blue));
				activity.mTvsettingpsd.setTextColor(activity.getResources()
						.getColor(R.color.gy_textgray));
				((Activity) activity.context).setResult(
						Activity.RESULT_OK,
						new Intent());
				// finish comes after setResult, so the caller receives RESULT_OK with an empty
				// intent.
				activity.finish();
				break;
			// -999 shows a general failure toast; -1 to -6 each map to one specific input.
			case -999:
				Toast.makeText(activity.context, "修改失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case -1:
				Toast.makeText(activity.context, "请输入用户Id", Toast.LENGTH_SHORT)
						.show();
				break;
			case -2:
				Toast.makeText(activity.context, "请输入新密码", Toast.LENGTH_SHORT)
						.show();
				break;
			case -3:
				Toast.makeText(activity.context, "请输入确认密码", Toast.LENGTH_SHORT)
						.show();
				break;
			case -4:
				Toast.makeText(activity.context, "两次密码不一致",
						Toast.LENGTH_SHORT).show();
				break;
			case -5:
				Toast.makeText(activity.context, "请输入验证码",
						Toast.LENGTH_SHORT).show();
				break;
			case -6:
				Toast.makeText(activity.context, "验证码错误",
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
