/*
 * Parses the server reply as JSON and hands it to QualificationFragment.getImageList only when
 * "state" is 1; other states are ignored and a parse failure is only printed.
 */
package com.aldevik.fragment;

import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ImageListCallback extends RequestCallBack {
	final QualificationFragment qualificationFragment;

	ImageListCallback(QualificationFragment qualificationFragment) {
		super();
		this.qualificationFragment = qualificationFragment;
	}

	@Override
	public void onComplete(String result) {
		super.onComplete(result);
		JSONObject mJOB;
		try {
			mJOB = new JSONObject(result);
			int state = mJOB.optInt("state");

			switch (state) {
			case 1:
				qualificationFragment.getImageList(mJOB);
				break;
			default:break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
