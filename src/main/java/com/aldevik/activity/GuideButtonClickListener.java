/*
 * Handles the start button on the last guide page. When mIsFinish is set it just closes the guide.
 * Otherwise it opens CLogActivity first and then closes. In both cases it records guideShow2 as
 * true.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GuideButtonClickListener implements OnClickListener {

	final private GuidePagerAdapter pagerAdapter;

	GuideButtonClickListener(GuidePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		if (pagerAdapter.activity.mIsFinish) {
			pagerAdapter.activity.finish();
		} else {
			pagerAdapter.activity.startActivity(new Intent(pagerAdapter.activity,
					CLogActivity.class));
			pagerAdapter.activity.finish();
		}
		// 设置为  不是第一次启动应用
		pagerAdapter.activity.sp.putBoolean("guideShow2", true);
	}
}
