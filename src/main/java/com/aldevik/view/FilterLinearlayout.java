/*
 * Lays out a row of tabs, each tied to a fragment, and shows a tab's fragment when the tab is
 * tapped. A tap first calls closeAllFragment, which resets the background of the tab at mIntselect
 * and hides a visible fragment. It then highlights the tapped tab, shows its fragment through the
 * activity's support FragmentManager and records the tab's index in mIntselect. The context must
 * be a FragmentActivity, because the constructor casts it to reach that manager.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FilterLinearlayout extends LinearLayout {
	private Context context;
	// 加载视图需要用
	private View mView = null;
	// 方便点击selecter用
	android.support.v4.app.FragmentTransaction ft = null;

	public android.support.v4.app.FragmentManager fm = null;

	/**
	 * Fragments in the order their tabs were added.
	 */
	ArrayList<Fragment> list = new ArrayList<Fragment>();

	LinearLayout mLLLayout;
	/**
	 * Child index in mLLLayout of the last tapped tab. It starts at 0, so before any tap the first
	 * tab is treated as selected.
	 */
	int mIntselect;
	public FilterLinearlayout(Context context) {
		this(context, null);
	}
	public FilterLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		fm = ((FragmentActivity)context).getSupportFragmentManager();
		mView = LayoutInflater.from(getContext()).inflate(R.layout.c_filter_view, null);
		mLLLayout = (LinearLayout) mView.findViewById(R.id.c_ll_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addView(mView, params);


	}

	/***
	 *
	 * 参数说明 fragment 对应的Fragment, name 标题名, isthis 是否显示左侧标识
	 *
	 */

	public void addSonView(final Fragment fragment, String name,
			boolean isthis) {
		list.add(fragment);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.c_filter_view_son, null);
		TextView left = (TextView) view.findViewById(R.id.item_title_left);
		TextView middle = (TextView) view.findViewById(R.id.item_title);
		final View rootView = view.findViewById(R.id.item_layout);
		final View one = view.findViewById(R.id.item_line);
		if (!isthis)
			left.setVisibility(View.GONE);
		middle.setText(name);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// closeAllFragment runs before mIntselect is updated, so it resets the previously
				// tapped tab, not this one.
				closeAllFragment();
				one.setBackgroundResource(R.drawable.c_filter_line_red);
                rootView.setBackgroundResource(R.drawable.c_filter_bg_pink);
				ft = fm.beginTransaction();
				ft.show(fragment);
				ft.commit();
				// Each tab view is added directly to mLLLayout, so its child index is its
				// insertion order; the third addSonView call gives index 2.
				mIntselect = mLLLayout.indexOfChild(v);
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		mLLLayout.addView(view, params);
	}

	/**
	 * Returns false after hiding the first visible fragment it finds in list order, and true when
	 * none is visible. At most one fragment is hidden per call.
	 */
	public boolean closeAllFragment() {
		mLLLayout.getChildAt(mIntselect).findViewById(R.id.item_layout)
				.setBackgroundResource(R.drawable.c_filter_bg_white);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isVisible()) {
				ft = fm.beginTransaction();
				ft.hide(list.get(i));
				ft.commit();
				return false;
			}
		}
		return true;
	}

	/**
	 * Renames the tab at mIntselect, which is the last tapped tab, or the first tab before any
	 * tap.
	 */
	public void setName(String name) {
		((TextView) mLLLayout.getChildAt(mIntselect).findViewById(R.id.item_title)).setText(name);

	}
}
