/*
 * Hosts two fragments in one container, sub-account settings at index 0 and password change at
 * index 1, and switches between them by showing one and hiding the other. Each fragment is added
 * under its index as a tag ("0" or "1"). That lets initFragment reuse instances the
 * FragmentManager restored after recreation, so no duplicates are created. onCreate must call
 * initFragment before showDetails, because showDetails reads fragmentManager and the list. Owners
 * see the radio group and start on index 0. Other users get only the password screen, titled
 * "密码修改". Umeng page timing starts in onResume and ends in onPause.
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
import com.aldevik.fragment.ChangePasswordFragment;
import com.aldevik.fragment.SonAccountFragment;
import com.aldevik.tool.SpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名:AccountManageActivity.java
 * @描述:账号管理界面 附属账号设置 修改密码
 */
@SuppressWarnings("deprecation")
public class AccountManageActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * List position is the tag and the argument to showDetails, so the order of adds in
	 * initFragment fixes which screen each index means.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTransaction transaction = null;
	private FragmentManager fragmentManager = null;
	private ImageButton mImback;
	private TextView mTvTitle;
	private RadioGroup mRgSelect;
	RadioButton rb1,rb2;

	private void initFragment() {
		fragments.clear();
		fragmentManager = getSupportFragmentManager();

		// After a process restore the old fragment already sits in the manager under tag "0".
		// Reusing it keeps showDetails from adding a second copy.
		Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(0));
		fragments.add(restored != null ? restored : new SonAccountFragment());
		restored = fragmentManager.findFragmentByTag(String.valueOf(1));
		fragments.add(restored != null ? restored : new ChangePasswordFragment());
	}

	private void initView() {

		mImback = (ImageButton) findViewById(R.id.headview_im_back);
		mTvTitle = (TextView) findViewById(R.id.headview_tv_title);
		mRgSelect = (RadioGroup) findViewById(R.id.rg_diystyle);
		rb1=(RadioButton)findViewById(R.id.rb_footer_settings);
		rb2=(RadioButton)findViewById(R.id.rb_footer_mapnavigation);
		Drawable drawable_left = getResources().getDrawable(R.drawable.rb_selector_footer_settings);
		Drawable drawable_right = getResources().getDrawable(R.drawable.rb_selector_footer_home);
		Drawable drawable_middle = getResources().getDrawable(R.drawable.rb_selector_footer_staticswitcher);
		
		mImback.setOnClickListener(this);
		
		// The checked-change listener gets this activity and three selector drawables.
		mRgSelect.setOnCheckedChangeListener(new DetailsCheckedListener(AccountManageActivity.this,drawable_left,drawable_right,drawable_middle));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.headview_im_back:
			
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		initFragment();
		
		
		// The "owner" flag from preferences decides both the title and whether the tab switcher is
		// visible.
		if(SpHelper.getInstance(this).getBoolean("owner")){
			
			mTvTitle.setText(getResources().getString(R.string.account_manage));
			
			showDetails(0);				
			
		}else {
			
			mTvTitle.setText("密码修改");
			mRgSelect.setVisibility(View.GONE);
			showDetails(1);				
			
		}
		
		
	}
	
	/**
	 * showDetails adds the chosen fragment only if it is not yet added, using its index as the
	 * tag. It then shows that fragment and hides every other entry. Example: showDetails(1) on
	 * first launch adds fragment 1 with tag "1", shows it and hides fragment 0.
	 */
	public void showDetails(int posion) 
	{
		transaction = fragmentManager.beginTransaction();
		
		if (fragments.get(posion).isAdded()) {
			
			// An already-added fragment gets onResume called directly to refresh it, since no add
			// or attach takes place.
			fragments.get(posion).onResume();
		} else {
			transaction.add(R.id.fragment_setting, fragments.get(posion), String.valueOf(posion));
			
			
		}
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (posion==i) {
				transaction.show(fragment);
				
			} else {
				transaction.hide(fragment);
			}
		}
		// 设置Fragment的切换动画
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss lets the switch run even after the state has been saved, but the
		// change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}


}
