/*
 * Shows the intro pages in a ViewPager tied to a tab strip. A row of dot images marks the selected
 * page, and a jump button hides on the last dot. Entering the screen stores "introducePicShow" as
 * true in shared preferences. The "isFinish" extra decides whether jumping only closes the screen
 * or opens CLogActivity first.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.R;
import com.aldevik.view.PagerSlidingTabStrip;
import com.tool.libirary.utils.SharedPreferenceUtil;

public class GuideActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	int[] mImageRes = {
		R.drawable.guide_one,
		R.drawable.guide_two,
		R.drawable.guide_three
	};
	PagerSlidingTabStrip tabs;
	private ViewPager mVpDisplay;
	private Button mBtnJump;
	LinearLayout mLayoutPoint;
	boolean mIsFinish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void initViews() {
		mVpDisplay = (ViewPager) findViewById(R.id.vp_quick_guide_display);
		mBtnJump = (Button) findViewById(R.id.btn_quick_guide_jump);
		mLayoutPoint = (LinearLayout) findViewById(R.id.layout_quick_guide_point);
		tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);

	}

	@Override
	protected void setListener() {
		mBtnJump.setOnClickListener(this);
		// The page listener is registered with the tab strip rather than the pager, and
		// onPageSelected refreshes the dots.
		tabs.setOnPageChangeListener(this);
	}

	@Override
	protected void initContent() {
		
		SharedPreferenceUtil.setSharedBooleanData(this, "introducePicShow", true);
		
		mIsFinish = getIntent().getBooleanExtra("isFinish", false);
		
		mVpDisplay.setAdapter(new GuidePagerAdapter(this));
		tabs.setViewPager(mVpDisplay);
		initPoint(0);
	}
	
	private void initPoint(int selectPosition) {
		// The last index is childCount-1. With three dots, position 2 hides the jump button and
		// any other position shows it.
		if (selectPosition == mLayoutPoint.getChildCount()-1) {
			mBtnJump.setVisibility(View.GONE);
		} else {
			mBtnJump.setVisibility(View.VISIBLE);
		}
		for (int i=0; i<mLayoutPoint.getChildCount(); i++) {
			View v = mLayoutPoint.getChildAt(i);
			// Children that are not ImageViews are skipped but still count toward the index i.
			if (v instanceof ImageView) {
				ImageView imageView = (ImageView) v;
				if (selectPosition == i) {
					imageView.setImageResource(R.drawable.ic_dot_select);
				} else {
					imageView.setImageResource(R.drawable.ic_dot_unselect);
				}
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		initPoint(arg0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quick_guide_jump:
			if (mIsFinish) {
				finish();
			} else {
				startActivity(new Intent(GuideActivity.this, CLogActivity.class));
				this.finish();
			}
			// finish() only schedules closing, so this flag is still written on both branches.
			sp.putBoolean("guideShow2", true);
			break;
		}
	}

}
