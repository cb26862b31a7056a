/*
 * Processes the server reply to a feedback submission. State -2 warns that the text was empty.
 * State 1 builds a local entry from the typed text and the saved station name and hands it to the
 * first fragment. Other states do nothing. super.onComplete runs after the reply is handled, even
 * when the JSON fails to parse.
 */
package com.aldevik.activity;

import android.widget.Toast;

import com.aldevik.fragment.FeedbackFragment2;
import com.aldevik.info.FeedbackInfo;
import com.tool.libirary.http.RequestCallBack;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交意见后的回调，如果成功，清空内容，并且添加到第一个Fragment中
 * 
 */
class FeedBackCallBack extends RequestCallBack {

	final private FeedBackActivity activity;

	FeedBackCallBack(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		try {
			JSONObject object = new JSONObject(s);
			switch (object.optInt("state")) {
			case -2:
				Toast.makeText(activity.context, "小主，您提交内容为空哦",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(activity.context, "提交成功", Toast.LENGTH_SHORT)
						.show();
				// The entry is built on the device, not read back from the reply; it starts with
				// an empty answer and state 0.
				FeedbackInfo feedbackInfo = new FeedbackInfo();
				feedbackInfo.setAnswer("");
				feedbackInfo.setQuestion(activity.mEtsuggest.getText()
						.toString());
				feedbackInfo
						.setServiceStation(activity.sp.getString("name"));
				feedbackInfo
						.setState(0);
				Calendar cal = Calendar.getInstance();
				// Calendar months are zero-based, hence the +1. No part is zero-padded, so
				// single-digit months and days appear without a leading zero.
				feedbackInfo.setTime(cal.get(Calendar.YEAR) + "-"
						+ (cal.get(Calendar.MONTH) + 1) + "-"
						+ cal.get(Calendar.DATE));
				((FeedbackFragment2) activity.fragments.get(0))
						.addObject(feedbackInfo);
				// The box is cleared only after its text has been copied into the entry above, so
				// this order must stay.
				activity.mEtsuggest.setText("");
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
