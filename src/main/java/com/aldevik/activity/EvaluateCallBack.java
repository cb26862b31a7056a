/*
 * Handles the server reply to an evaluation submission. The reply is parsed as JSON. State 1 opens
 * the thank-you screen with level, difference, points and remaining comment count. Any other state
 * shows the server's msg as a long toast.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class EvaluateCallBack extends RequestCallBack {

	final private EvaluateIngActivity activity;

	EvaluateCallBack(EvaluateIngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		super.onComplete(s);
		try {
			JSONObject object = new JSONObject(s);
			switch (object.optInt("state")) {// 判断返回的状态，根据不同的状态进行不同的处理
			case 1:
				// Request code 20 identifies this launch when a result comes back. A missing key
				// becomes an empty string, or 0 for left_comment_num, because the opt getters are
				// used.
				activity.startActivityForResult(new Intent(activity.context,
						ThankEvaluateActivity.class)
						.putExtra("nextlevel", object.optString("nextlevel"))
						.putExtra("diff", object.optString("diff"))
						.putExtra("point", object.optString("point"))
						.putExtra("left_comment_num",
								object.optInt("left_comment_num")), 20);
				break;
			default:
				Toast.makeText(activity.context, object.optString("msg"),
						Toast.LENGTH_LONG).show();
				break;
			}
		} catch (Exception e) {
			// A reply that fails to parse is only printed, so the user sees neither a toast nor a
			// new screen.
			e.printStackTrace();
		}
	}
}
