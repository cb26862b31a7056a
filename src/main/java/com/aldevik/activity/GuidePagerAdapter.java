/*
 * Feeds the guide ViewPager one inflated page per child of the activity's mLayoutPoint, each
 * showing the matching image from mImageRes. Only the last page shows the start button.
 */
package com.aldevik.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevik.R;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The page count follows the child views, so mImageRes needs at least that many entries.
		return activity.mLayoutPoint.getChildCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = activity.getLayoutInflater().inflate(R.layout.start, null);
		ImageView start = (ImageView) layout.findViewById(R.id.iv_img);
		Button button = (Button) layout.findViewById(R.id.btn_startup);
		// For example, with 3 children, position 2 is last and gets the visible, wired button.
		if (position == getCount() - 1) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new GuideButtonClickListener(this));
		} else {
			button.setVisibility(View.GONE);
		}
		start.setImageResource(activity.mImageRes[position]);
		container.addView(layout);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Each page is keyed by its own root view, which instantiateItem returns and destroyItem
		// removes.
		return v == obj;
	}
}
