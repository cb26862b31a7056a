/*
 * Shows two fragments in one container: store info at index 0 and qualification at index 1,
 * switched by a radio group that only owners see. onCreate finds the views, sets the title, fills
 * the fragment list and shows index 0. showDetails needs both fm and the list, so it must come
 * after initFragment. Fragments are added with their index as tag, which lets initFragment reuse
 * them after the activity is recreated instead of adding duplicates. Page start and end are
 * reported to the analytics agent on resume and pause.
 */
package com.aldevik.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.fragment.QualificationFragment;
import com.aldevik.fragment.StoreInfoFragment;
import com.aldevik.tool.SpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoActivity extends FragmentActivity implements View.OnClickListener{

	private TextView mTvTitle;
	private ImageButton mImback;
	/** 用于盛放多个Fragment */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTransaction ft = null;
	private FragmentManager fm = null;
	RadioButton rb1;
	RadioButton rb2;
	private RadioGroup mRgSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessdetails);
		initView();
		initContent();
		initFragment();
		showDetails(0);
	}

	private void initContent() {
		mTvTitle.setText(getResources().getString(R.string.businessbaseinfo));
	}
	
	/**
	 * 显示创建的碎片
	 */
	public void showDetails(int viewIndex){
		// Adds the fragment on first use; otherwise calls its onResume directly to refresh it.
		// Then it shows the chosen fragment and hides every other one. An index at or past the
		// list's size throws IndexOutOfBoundsException.
		ft =fm.beginTransaction();
		if (fragments.get(viewIndex).isAdded()) {
			fragments.get(viewIndex).onResume();
		}else{
			// The tag is the index as text, the same "0" or "1" that initFragment looks up.
			ft.add(R.id.fl_content, fragments.get(viewIndex), String.valueOf(viewIndex));
		}
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (viewIndex==i) {
				ft.show(fragment);
			}else{
				ft.hide(fragment);
			}
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss does not throw when called after state is saved, though such a
		// change may be lost on restore.
		ft.commitAllowingStateLoss();
		
		
		
	}
	/**
	 * 切换页面EG:基本信息、资质信息
	 */
	private void initFragment() {
		// Cleared so a repeated call leaves no stale fragments. Index 0 is base info and index 1
		// is qualification, the indexes showDetails and UploadImageTask use.
		fragments.clear();
		fm = this.getSupportFragmentManager();
		
		// After recreation the manager still holds fragments by tag, and reusing them avoids a
		// second copy in the container.
		Fragment mBusinessBaseInfoFragment=fm.findFragmentByTag("0");
		if (mBusinessBaseInfoFragment == null) {
			mBusinessBaseInfoFragment=new StoreInfoFragment();
		}
		fragments.add(mBusinessBaseInfoFragment);
		
		Fragment mBusinessSiteShareFragment=fm.findFragmentByTag("1");
		if (mBusinessSiteShareFragment == null) {
			mBusinessSiteShareFragment=new QualificationFragment();
		}
		fragments.add(mBusinessSiteShareFragment);
		
	}
	

	private void initView() {
		mImback=(ImageButton) findViewById(R.id.ib_back);
		mTvTitle=(TextView) findViewById(R.id.tv_title);
		mRgSelect=(RadioGroup) findViewById(R.id.rg_select);
		rb1=(RadioButton)findViewById(R.id.rb1);
		rb2=(RadioButton)findViewById(R.id.rb2);
		// With "owner" false the tabs are hidden, so only the store info at index 0 is reachable.
		if (!SpHelper.getInstance(this).getBoolean("owner")) {
			mRgSelect.setVisibility(View.GONE);
		}else {
			mRgSelect.setVisibility(View.VISIBLE);
		}
		//设置RadioButton的图片
		final Drawable right = getResources().getDrawable(R.drawable.round_w);
		final Drawable right1 = getResources().getDrawable(R.drawable.round_ok);
		final Drawable right2 = getResources().getDrawable(R.drawable.round_no);
        mImback.setOnClickListener(this);
        // The three drawables are loaded once and captured by this listener. Each tab change swaps
        // the top icons of both buttons and shows the matching fragment.
        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					rb1.setCompoundDrawablesWithIntrinsicBounds(null, right2, null, null);
					rb2.setCompoundDrawablesWithIntrinsicBounds(null, right1, null, null);
					showDetails(0);
					break;
				case R.id.rb2:
					showDetails(1);
					rb2.setCompoundDrawablesWithIntrinsicBounds(null, right1, null, null);
					rb1.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
					break;
				}
			}
		});
       
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;

		}
	}
	
	@Override
	protected void onResume() {
    	super.onResume();
    	/**
		 * 友盟统计
		 */
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
  		/**
		 * 友盟统计
		 */
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);

	}




}
