/*
 * Handles the server reply to a message delete. State 1 removes every flagged message from both
 * the local database and msgList, then refreshes the adapter. States -2 and -1 show failure
 * toasts. Parse errors are dropped silently, and super.onComplete still runs.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class MessageDeleteCallBack extends RequestCallBack {

	final private MessageActivity activity;

	MessageDeleteCallBack(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		try {
			JSONObject object = new JSONObject(s);
			switch (object.optInt("state")) {
			case 1:
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT)
						.show();
				// 遍历列表，删除数据库的存储
				for (int i = 0; i < activity.msgList.size(); i++) {
					// 如果需要被删除的消息
					if (activity.msgList.get(i).isFlag()) {
						activity.dbManager.deleteMsg(activity.msgList.get(i));
						activity.msgList.remove(i);
						// Stepping i back after a removal re-checks the element that shifted into
						// slot i. For example, with flags at 2 and 3, removing 2 moves the old 3
						// into slot 2, which would otherwise be skipped.
						i--;
					}
				}
				activity.mAdaptermsg.notifyDataSetChanged();
				break;
			case -2:
				Toast.makeText(activity.context, "小主，删除失败哦，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(activity.context, "小主，小云找不到该消息哦，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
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

	@Override
	public void onStart() {
		super.onStart();
	}

}
