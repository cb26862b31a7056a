package com.aldevik.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevik.manager.RequestManager;
import com.aldevik.tool.SmsCodeHelper;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * SmsCodeHelper for the screens on RequestManager: the constructor registers smsReceiver, which
 * fills the code field from an incoming SMS (callers unregister it), and GetYzn asks the server
 * to send the code again.
 */
public class GetYznAndSet extends SmsCodeHelper {

	public GetYznAndSet(Context context, String userid, EditText et) {
		super(context, userid, null, et);
	}

	public void GetYzn(final Context context, String userid, String device, String zym) {
		RequestManager.getInstance(context).getMobileCode(userid, device, zym,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") != 1) {
							Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(context);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
