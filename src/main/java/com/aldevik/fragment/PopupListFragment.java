/*
 * Shows a list of CountItem rows as a popup fragment and passes row picks and dismissal to a
 * ClickCallback given at construction. When the view is created, show() styles the popup and marks
 * the row at selectPos. It also sets the PopAdapter and sends the callback a null view with "1".
 * PopupDismissListener reports taps outside the list, and PopupSearchFilter replaces list and
 * mPopAdapter when it filters.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.PopAdapter;
import com.aldevik.info.CountItem;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.ClickCallback;
import com.aldevik.view.DeleteEditText;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PopupListFragment extends BaseFragment {

	/**
	 * This field is replaced by PopupSearchFilter with the filtered result, so it may differ from
	 * the list first passed in.
	 */
	ArrayList<CountItem> list;
	/**
	 * Stays null until the first filter pass, which copies list into it. All later passes search
	 * this copy.
	 */
	List<CountItem> mOriginalValues;
	PopAdapter mPopAdapter;
	Context mContext;
	ListView mlListView = null;
	private PopupListFragment instance = null;
	private DeleteEditText mETCom;
	private LinearLayout pop_rootlayout;
	private boolean editGone;
	/**
	 * With the first constructor this stays 0, so the first row is marked.
	 */
	private int selectPos;
	ClickCallback clickListener;
	/**
	 * A value of 0 picks the popwindow_bg style with no list margin; any other value leaves the
	 * layout as inflated.
	 */
	private int colorBackground;

	public PopupListFragment(int colorBackground,
			ArrayList<CountItem> list, ClickCallback clickListener) {
		super();
		this.colorBackground = colorBackground;
		this.list = list;
		this.clickListener = clickListener;
	}

	public PopupListFragment(int colorBackground,
			ArrayList<CountItem> list,
			ClickCallback clickListener, int selectPos) {
		super();
		this.colorBackground = colorBackground;
		this.list = list;
		this.clickListener = clickListener;
		this.selectPos = selectPos;
	}

	public PopupListFragment(int colorBackground,
			ArrayList<CountItem> list,
			ClickCallback clickListener, int selectPos,
			boolean editGone) {
		super();
		this.colorBackground = colorBackground;
		this.list = list;
		this.clickListener = clickListener;
		this.selectPos = selectPos;
		this.editGone = editGone;
	}

	/**
	 * This runs only from onCreateView, after mlListView and pop_rootlayout are found. selectPos
	 * must be below list.size(), or list.get throws.
	 */
	private void show() {
		if (colorBackground == 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mlListView
					.getLayoutParams();
			layoutParams.leftMargin = AppUtils.dip2px(mContext, 0);
			mlListView.setLayoutParams(layoutParams);
			pop_rootlayout.setBackgroundResource(R.drawable.popwindow_bg);
		}
		// For an empty list, no adapter is set and the callback receives no "1".
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				// Every flag is cleared first so that only the row at selectPos ends up marked.
				// For example, with selectPos 2, only row 2 is true.
				list.get(i).setFlag(false);
			}
			list.get(selectPos).setFlag(true);
			mPopAdapter = new PopAdapter(mContext, list, clickListener,
					selectPos);
			mlListView.setAdapter(mPopAdapter);
			clickListener.onRvcClick(null, "1");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so the root layout is given MATCH_PARENT params
		// by hand below.
		View callView = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_popup_listview, null);
		mlListView = (ListView) callView.findViewById(R.id.listview);
		pop_rootlayout = (LinearLayout) callView
				.findViewById(R.id.pop_rootlayout);
		mETCom = (DeleteEditText) callView.findViewById(R.id.et_search_company);
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pop_rootlayout.setLayoutParams(LayoutParams);
		// A tap that reaches the root view rather than a row closes the popup through the
		// callback.
		callView.setOnClickListener(new PopupDismissListener(PopupListFragment.this));
		if (editGone) {
			mETCom.setVisibility(View.GONE);
			mETCom.addTextChangedListener(new PopupSearchFilter(this));
		} else {
			mETCom.setVisibility(View.GONE);
		}
		// show() must come after the views above are found, because it reads mlListView and
		// pop_rootlayout.
		show();
		return callView;
	}

}
