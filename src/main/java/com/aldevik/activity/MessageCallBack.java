/*
 * Drives the message list's load cycle. onStart shows the loading view only when no messages are
 * held yet. onComplete parses any new messages on state 1 and prepends them. It then shows either
 * the no-data panel or the list, and saves the list locally. onFail shows the no-network notice
 * only when the list is still empty. onFail always ends the pull-to-refresh state; onComplete does
 * so once the reply parses.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.MessageInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCallBack extends RequestCallBack {

	final private MessageActivity activity;

	MessageCallBack(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
		try {
			JSONObject object = new JSONObject(s);
			switch (object.optInt("state")) {
			case 1:
				// 用Json解析获取信息
				MessageInfo info = new MessageInfo();
				info.getMsgList(object, list, activity.sp);
				// 新消息插入到列表开头
				activity.msgList.addAll(0, list);
				break;
			default:
				break;
			}
			// The check covers the whole list, not just this batch, so an empty reply after
			// earlier loads still leaves the list visible.
			if (activity.msgList.size() == 0) {//没有消息
				AppUtils.setNodata(activity.context, 1, activity.loadingRl,
						activity.loadingNodataRl, activity.loadingNoNetRl);
				activity.mtvModataNotice.setText(activity.context
						.getResources().getString(R.string.NoData));
				activity.mLLBottom.setVisibility(View.GONE);
			} else {//有消息
				// Whenever messages exist, the list replaces the loading view. The full msgList,
				// older entries included, is passed to insertMsgTodb.
				activity.mLvmsg.setVisibility(View.VISIBLE);
				activity.loadingRl.setVisibility(View.GONE);
				// 存入本地数据库
				activity.dbManager.insertMsgTodb(activity.msgList);
				activity.mLLBottom.setVisibility(View.VISIBLE);
			}
			// Refresh ends and the adapter is notified on both branches, but only for a reply that
			// parsed; a JSONException skips both steps.
			activity.mLvmsg.onRefreshComplete();
			activity.mAdaptermsg.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onComplete(s);
	}

	@Override
	public void onFail() {
		// Mode 2 only hides the loading view; mode 1 in onComplete shows the no-data panel.
		if (activity.msgList.isEmpty()) {
			AppUtils.setNodata(activity.context, 2, activity.loadingRl,
					activity.loadingNodataRl, activity.loadingNoNetRl);
			activity.mtvModataNotice.setText(activity.context.getResources()
					.getString(R.string.NoNetNotice));
		}
		activity.mLvmsg.onRefreshComplete();
		super.onFail();
	}

	@Override
	public void onStart() {
		// Loading views are swapped in only for a first load. With messages already shown, a
		// refresh keeps the list on screen.
		if (activity.msgList.isEmpty()) {
			activity.mLvmsg.setVisibility(View.GONE);
			activity.loadingRl.setVisibility(View.VISIBLE);
			activity.loadingNodataRl.setVisibility(View.GONE);
			activity.loadingNoNetRl.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
