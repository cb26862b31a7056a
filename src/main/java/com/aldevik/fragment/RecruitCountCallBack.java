/*
 * Handles the reply to MyRecruitFragment's count request. On state 1 it rebuilds the counter rows
 * from the reply and ends the pull-to-refresh. Other states show the server's msg.
 */
package com.aldevik.fragment;

import android.widget.Toast;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RecruitCountCallBack extends RequestCallBack {
	final MyRecruitFragment myRecruitFragment;

	RecruitCountCallBack(MyRecruitFragment myRecruitFragment) {
		this.myRecruitFragment = myRecruitFragment;
	}
	
	public void onComplete(String result) {

		JSONObject js = null;
		try {
			js = new JSONObject(result);
			switch (js.optInt("state")) {
			case 1:
				 // initList refills the list the adapter already holds, so notifying the adapter
				 // is enough to redraw.
				 myRecruitFragment.initList(js);
				myRecruitFragment.mAdapterItem.notifyDataSetChanged();
				myRecruitFragment.mLvZp.onRefreshComplete();
				break;

			default:
				Toast.makeText(
						myRecruitFragment.context, js.optString("msg"),
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		super.onComplete(result);
	}

	public void onFail() {
		// This ends the refresh animation when the request fails.
		myRecruitFragment.mLvZp.onRefreshComplete();
		super.onFail();
	}

	public void onStart() {
		super.onStart();
	}

}
