/*
 * Handles the ad-list reply for AdFragment. A state of 1 has AdInfo parse the JSON into the
 * fragment's mListAd, then initAd builds the banner. For any state, an empty list then shows the
 * static ad image instead of the pager and dots.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.AdInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class AdListCallback extends RequestCallBack{
	final AdFragment fragment;
	AdListCallback(AdFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onComplete(String result) {
		super.onComplete(result);
		try {
			JSONObject json = new JSONObject(result);
			switch (json.optInt("state")) {
			case 1:
				AdInfo ad = new AdInfo();
				ad.getAdJson(fragment.mListAd, json);
				fragment.initAd();
				break;

			default:
				break;
			}
			if (fragment.mListAd.size() == 0) {
				fragment.mIvAd.setBackgroundResource(R.drawable.ad);
				fragment.mIvAd.setVisibility(View.VISIBLE);
				fragment.mVpAd.setVisibility(View.GONE);
				fragment.mVpPoint.setVisibility(View.GONE);
			}else{
				fragment.mVpAd.setVisibility(View.VISIBLE);
				fragment.mVpPoint.setVisibility(View.VISIBLE);
				fragment.mIvAd.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFail() {
		fragment.mIvAd.setBackgroundResource(R.drawable.ad);
		fragment.mVpAd.setVisibility(View.GONE);
		fragment.mVpPoint.setVisibility(View.GONE);
		super.onFail();
	}
}
