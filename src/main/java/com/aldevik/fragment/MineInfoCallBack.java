/*
 * Parses the user info reply and writes it into MineFragment's views and preferences. Only state 1
 * updates anything, and other states leave the page as it was. An exception is printed and stops
 * the remaining updates, so fields set before it keep their new values.
 */
package com.aldevik.fragment;

import com.aldevik.activity.BaseApplication;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class MineInfoCallBack extends RequestCallBack{
	
	final MineFragment fragment;
	
	MineInfoCallBack(MineFragment fragment){
		this.fragment = fragment;
	}
	
	public void onComplete(String result) {
		super.onComplete(result);
		JSONObject object;
		try {
			object = new JSONObject(result);
			switch (object.optInt("state")) {
			case 1:

				// getJSONObject and getString throw when a key is missing, unlike the optInt and
				// optString calls below, which fall back to 0 or "".
				JSONObject object2 = object.getJSONObject("items");

				fragment.user_name.setText(object2.getString("truename"));
				// Loads the avatar from the "face" address into the circular view, using the
				// application's shared display options.
				ImageLoaderDownloader.getInstance(fragment.context).displayImage(
						object2.getString("face"), fragment.userhead_iv,
						BaseApplication.getInstance().mHeadMore);
				fragment.user_DLtime.setText("," + object2.getString("times")
						+ "好");

				fragment.user_phone.setText(object2.getString("msg"));

				
				// setProgress takes the raw integer, so the number of stars filled depends on the
				// bar's max and step in the layout.
				fragment.mRbAve.setProgress(object2.optInt("average")) ;
				
				
				fragment.mRbSudu.setProgress(object2.optInt("point1")) ;
				fragment.mRbAnzhi.setProgress(object2.optInt("point2")) ;
				fragment.mRbFuwu.setProgress(object2.optInt("point3")) ;
				
				
				fragment.mTvSuduScore.setText(object2.optInt("point1")+"分") ;
				fragment.mTvAnzhiScore.setText(object2.optInt("point2")+"分") ;
				fragment.mTvFuwuScore.setText(object2.optInt("point3")+"分") ;
				
				fragment.mTvScoreAve.setText(object2.optInt("average")+"分") ;
				
				// Each line prefixes the server's comparison value with "higher than peers"; a
				// missing value gives just the prefix.
				fragment.mTvLevAve.setText("高于同行"+object2.optString("over_average")) ;
				
				fragment.mTvSuduLev.setText("高于同行"+object2.optString("over_average1")) ;
				fragment.mTvAnzhiLev.setText("高于同行"+object2.optString("over_average2")) ;
				fragment.mTvFuwuLev.setText("高于同行"+object2.optString("over_average3")) ;
				
				fragment.mTvZhaopinLev.setText(object2.optString("level_name")+"  "+object2.optString("child_level_name")) ;
				
				// Stores "sys" and "company" under the keys "official" and "nowcompany"; missing
				// values are stored as empty strings.
				fragment.sp.putString("official", object2.optString("sys")) ;
				fragment.sp.putString("nowcompany", object2.optString("company")) ;
				

				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFail() {
		
		// On failure only the base handling runs, and the views keep their previous content.
		super.onFail();

	};

}
