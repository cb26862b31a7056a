/*
 * Handles the login reply in CLogActivity. State 1 opens the next screen, writes the account
 * fields into activity.sp and finishes. Negative states toast a matching message and move focus to
 * the field to correct. Parse errors are swallowed, and super.onComplete always runs.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldevik.info.UserProfile;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class LoginCallBack extends RequestCallBack {
	final CLogActivity activity;

	LoginCallBack(CLogActivity activity) {
		this.activity = activity;
	}

	public void onComplete(final String s) {
		JSONObject obj;
		try {
			obj = new JSONObject(s);
			switch (obj.optInt("state")) {

			case 1:
				// 登录成功
				Intent intent;
				// A non-empty "id" extra opens a new CLogActivity that carries the same id;
				// otherwise MainActivity opens.
				if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("id"))) {
					intent = new Intent(activity.context, CLogActivity.class);
					intent.putExtra("id", activity.getIntent().getStringExtra("id"));
					activity.context.startActivity(intent);
				} else {
					intent = new Intent(activity.context, MainActivity.class);
					activity.context.startActivity(intent);
				}

				// Name and phone come from the same reply text, while token and usertype are read
				// from the already parsed object.
				UserProfile info = new UserProfile().getUserInfo(s);
				activity.sp.putString("nameTemp", activity.mEtName.getText().toString());
				activity.sp.putString("name", info.getName());
				activity.sp.putString("phone", info.getPhone());
				activity.sp.putString("token", obj.optString("token"));
				activity.sp.putBoolean("keepPsd", activity.rememberpass_box.isChecked());

				// usertype 1 stores owner as true, and any other value or a missing field stores
				// false.
				activity.sp.putBoolean("owner", obj.optInt("usertype") == 1 ? true : false);

				// The password is written only when the remember box is checked; unchecking does
				// not remove a previously stored one.
				if (activity.rememberpass_box.isChecked()) {
					activity.sp.putString("psd", activity.mEtpsd.getText().toString());
				}
				activity.finish();

				break;
			case -1:
				Toast.makeText(activity.context, R.string.pls_input_rignt_mobile,
						Toast.LENGTH_SHORT).show();
				activity.mEtName.requestFocus();
				break;
			case -2:
				// Shows the error count and the chances left out of 5; for example, errorNum 2
				// gives 2 errors with 3 chances left.
				Toast.makeText(activity.context,
						(("输入密码错误" + obj.optInt("errorNum") + "次，还剩" + (5 - obj
								.optInt("errorNum"))) + "次机会"),
						Toast.LENGTH_SHORT).show();
				activity.mEtpsd.requestFocus();
				break;
			case -3:
				Toast.makeText(activity.context, R.string.errorNum_3,
						Toast.LENGTH_SHORT).show();
				activity.mEtName.requestFocus();
				break;
			case -4:
				Toast.makeText(activity.context, R.string.errorNum_4,
						Toast.LENGTH_SHORT).show();
				activity.mEtName.requestFocus();
				break;
			case -5:
				Toast.makeText(activity.context, R.string.errorNum_5,
						Toast.LENGTH_SHORT).show();
				activity.mEtpsd.requestFocus();
				break;
			// The fixed text says more than 5 wrong passwords were entered and to retry after 1
			// hour.
			case -6:
				Toast.makeText(activity.context, "密码输入错误超过5次，请过1小时后再试",
						Toast.LENGTH_SHORT).show();
				activity.mEtpsd.requestFocus();
				break;

			}
		} catch (Exception e) {

		}
		super.onComplete(s);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
}
