/*
 * Hosts two child fragments in one container and switches between them with a two-sided title
 * button. By default the children are WorkerStatusFragment and CheckListFragment. recruit() builds
 * the recruitment variant, which uses JobListFragment and MyRecruitFragment, its own labels and
 * its own container id. init adds both children, and showDetails shows one and hides the other.
 * mcurrentIndex records which one is shown, so unhiding or setPushData can restore or choose the
 * right side.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevik.R;
import com.aldevik.activity.SearchActivity;
import com.aldevik.view.SwitchButtonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名管理界面
 *
 */
public class SignupTabFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Index 0 is the left child and index 1 is the right one. showDetails relies on exactly this
	 * order and size.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();// 保存所有fragment
	private FragmentTransaction fragmentTransaction = null;
	private FragmentManager fragmentManager = null;
	private Context context;
	private SwitchButtonTitle mSwitchButton;
	/**
	 * The value is 0 for the left child and 1 for the right. setPushData can set it to 1 before
	 * the view exists.
	 */
	public int mcurrentIndex = 0; // 要显示的Fagment
	private String pushFrom = "";
	/** 招聘页 (MainActivity 第二页): 所有招聘与我的招聘, 同报名页一样切换 */
	private boolean zp = false;

	/**
	 * This has to be called instead of the plain constructor to get the recruitment page. zp
	 * decides the labels, child types, container id and search extras.
	 */
	public static SignupTabFragment recruit() {
		SignupTabFragment fragment = new SignupTabFragment();
		fragment.zp = true;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// Without a container no view is built, so init never runs and showDetails must not be
		// called.
		if (container == null) {
			return null;
		} else {
			LayoutInflater infla = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infla.inflate(R.layout.fragment_signup_manager, container,
					false);
			mSwitchButton = (SwitchButtonTitle) view
					.findViewById(R.id.switchbutton);
			mSwitchButton.setLeftText(zp ? "所有招聘" : "报名管理");
			mSwitchButton.setRightText(zp ? "我的招聘" : "对名单");
			mSwitchButton.setOnClickListener(new SwitchCheckListener(this));
			view.findViewById(R.id.mssage).setOnClickListener(this);
			if (zp) {
				// the activity's FragmentManager finds a container by its id: one id per page
				view.findViewById(R.id.container).setId(R.id.zp_container);
			}
			// Restores the right-side selection on the button when the page is created with index
			// 1, for example after setPushData.
			if (mcurrentIndex == 1) {
				mSwitchButton.setRightBtnSelectedNoRvc();
			}
			init();
		}
		return view;
	}

	private void init() {
		// Clearing first stops a recreated view from keeping children from an earlier init.
		fragments.clear(); // 先清理一下
		fragmentManager = getFragmentManager();
		fragments.add(zp ? new JobListFragment() : new WorkerStatusFragment());
		fragments.add(zp ? new MyRecruitFragment() : new CheckListFragment());
		fragmentTransaction = fragmentManager.beginTransaction();
		int container = zp ? R.id.zp_container : R.id.container;
		fragmentTransaction.add(container, fragments.get(0));
		fragmentTransaction.add(container, fragments.get(1));
		// Both children are added to the same container. showDetails then hides one, so only the
		// current child stays visible.
		fragmentTransaction.commitAllowingStateLoss();
		// 判断从哪个Fragment跳转过来
		showDetails(mcurrentIndex);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the page is shown again, the button and the visible child are re-synced to
		// mcurrentIndex.
		if (!hidden) {
			if (mcurrentIndex == 1) {
				mSwitchButton.setRightBtnSelectedNoRvc();
				showDetails(1);
			} else {
				mSwitchButton.setLeftBtnSelectedNoRvc();
				showDetails(0);
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mssage:
			// The search screen gets a from text and tag number that differ between the
			// recruitment page and the sign-up page.
			startActivity(new Intent(context, SearchActivity.class).putExtra(
					"from", zp ? "FragmentZP" : "FragmentCheckList").putExtra("tag", zp ? 0 : 3));
			// 进入搜索界面
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * This only records the choice. The right side appears at the next view creation or unhide.
	 */
	public void setPushData(String string) {
		pushFrom = string;
		mcurrentIndex = 1;

	}

	/**
	 * 切换fragment
	 */
	public void showDetails(int index) {
		// This needs init to have run first, which sets fragmentManager and both children. Index 1
		// shows child 1 and hides child 0, and index 0 does the reverse.
		mcurrentIndex = index;
		fragmentTransaction = fragmentManager.beginTransaction();
		if (index == 1) {
			pushFrom = "";
		}
		fragmentTransaction.show(fragments.get(mcurrentIndex));
		if (mcurrentIndex == 0) {
			fragmentTransaction.hide(fragments.get(1));
		} else {
			fragmentTransaction.hide(fragments.get(0));
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

}
