/*
 * Shows a filter panel with a list of options, start and end date fields and a confirm button, and
 * reports each choice through the OnRvcClickListener passed to a constructor. A tap on a date
 * field opens a DateChooserDialog held in mDialog. The helper listener classes in this package
 * read mDialog and clickListener directly. onCreateView calls clickListener and list without null
 * checks, so it needs the constructors that set them.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.PopAdapter;
import com.aldevik.info.CountItem;
import com.aldevik.view.DateChooserDialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DateFilterFragment extends BaseFragment implements
		OnClickListener {
	private Button mBtnSure;
	private TextView mTvStartTime, mTvEndTime;
	private PopAdapter mPopAdapter;
	private ListView mlListView = null;
	private ArrayList<CountItem> list;

	/**
	 * Index in list of the option to mark as selected; it stays 0 when the two-argument
	 * constructor is used.
	 */
	private int selectPos;

	public DateFilterFragment() {
	}

	public DateFilterFragment(ArrayList<CountItem> list, int selectPos,
			OnRvcClickListener clickListener) {
		super();
		this.list = list;
		this.selectPos = selectPos;
		this.clickListener = clickListener;
	}

	/**
	 * Receives (view, type, value). Confirm sends the two date texts, list items send their data
	 * with a null value, and a background tap sends "dismiss".
	 */
	OnRvcClickListener clickListener;

	public DateFilterFragment(ArrayList<CountItem> list,
			OnRvcClickListener clickListener) {
		super();
		this.list = list;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_filter_starttime:

			dialogdate(context, "起始日期", mTvStartTime);

			break;
		case R.id.tv_filter_endtime:

			dialogdate(context, "终止日期", mTvEndTime);

			break;
		case R.id.btn_filter_sure:
			// Sends the start field as the view, with the start text as type and the end text as
			// value; each text is whatever the last date dialog wrote there.
			clickListener.onRvcClick(mTvStartTime,
					mTvStartTime.getText().toString(), mTvEndTime.getText()
							.toString());
			break;

		default:
			break;
		}
	}


	/**
	 * Each call replaces mDialog, so the confirm and cancel listeners always act on the dialog
	 * opened last; confirm writes the picked date into tvtime.
	 */
	private void dialogdate(Context context, String title, TextView tvtime) {
		mDialog = new DateChooserDialog(context, title, "确定", "取消",
				new DateSetClickListener(this, tvtime),
				new CancelDateClickListener(this));
		mDialog.show();
	}

	/**
	 * Package-visible so the dialog button listeners can dismiss it and read its date.
	 */
	DateChooserDialog mDialog;

	/**
	 * Inflates from the field context, not the given inflater, and with no parent, which is why
	 * MATCH_PARENT params are set explicitly afterwards.
	 */
	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.window_popwindow, null);
		mlListView = (ListView) contentView.findViewById(R.id.lv_value_host_id);
		mTvStartTime = (TextView) contentView
				.findViewById(R.id.tv_filter_starttime);
		mTvEndTime = (TextView) contentView.findViewById(R.id.tv_filter_endtime);
		mBtnSure = (Button) contentView.findViewById(R.id.btn_filter_sure);

		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Taps on the root that no child consumes report "dismiss" to the listener.
		contentView.setOnClickListener(new DismissClickListener(this));
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);

		
		// Reports type "1" with an empty value each time the view is built, before any user
		// action.
		clickListener.onRvcClick(null, "1", "");

		// With an empty list no adapter is set, so mPopAdapter stays null and onHiddenChanged
		// builds it on a later show.
		if (list.size() != 0) {

			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag(false);
			}

			// Only one item ends up flagged; with 3 items and selectPos 1 the flags are false,
			// true, false. selectPos must be below list.size().
			list.get(selectPos).setFlag(true);

			mPopAdapter = new PopAdapter(context, list, new DateFilterItemForwarder(this), selectPos);
			mlListView.setAdapter(mPopAdapter);
		}
		return contentView;

	};

	// 隐藏后窗口
	public void onHiddenChanged(boolean hidden) {

		// Builds the adapter only when onCreateView skipped it; DateFilterItemListener forwards
		// clicks the same way DateFilterItemForwarder does.
		if (!hidden && null == mPopAdapter) {
			mPopAdapter = new PopAdapter(context, list, new DateFilterItemListener(this), selectPos);
			mlListView.setAdapter(mPopAdapter);
		}
		super.onHiddenChanged(hidden);
	}
}
