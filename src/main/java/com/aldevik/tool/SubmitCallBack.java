/*
 * Handles the job submit reply by showing the server's msg. On state 1 it checks money_meet. If
 * funds suffice it clears the draft state and finishes; otherwise it shows one of the helper's
 * top-up dialogs.
 */
package com.aldevik.tool;

import android.util.Log;
import android.widget.Toast;

import com.aldevik.activity.PublishZpInfoActivity;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallBack extends RequestCallBack{
	final PublishZpHelper publishZpHelper;
	SubmitCallBack(PublishZpHelper publishZpHelper){
		this.publishZpHelper=publishZpHelper;
	}
	@Override
	public void onComplete(String jsonString) {
		try {
			Log.i("URI2",jsonString);
			JSONObject json = new JSONObject(jsonString);
			Toast.makeText(publishZpHelper.mContext, json.optString("msg"), 5000).show();

			switch ((int) json.optInt("state")) {
			case 1:
				// 1 means enough funds; any other value, including a missing one read as 0, leads
				// to a dialog.
				int state=(int) json.optInt("money_meet");
				if (state==1) {//金币充足
					SpHelper.getInstance(publishZpHelper.mContext).putString("publishPost", "");
					Constants.addlistTemp.clear();
					((PublishZpInfoActivity)publishZpHelper.mContext).finish();
				}else if(SpHelper.getInstance(publishZpHelper.mContext).getBoolean("owner")){//是主账号，直接弹框去充值
					// Picked by the stored "owner" flag: true shows the dialog with a pay button,
					// false or unset the notice with only a confirm button.
					publishZpHelper.toUpDialog();
				}else{//不是主账号，提示
					publishZpHelper.NotoUpDialog();
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(jsonString);
	}

	@Override
	public void onFail() {
		super.onFail();
	}
	
}
