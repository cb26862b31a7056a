/*
 * Fragment shown as a dropdown that lets the user pick a row from a CountItem list or a start and
 * end date, reporting each choice through OnRvcClickListener2. onCreateView inflates the layout,
 * wires the date fields and confirm button to onClick, marks the selected row and builds the
 * adapter. onHiddenChanged builds the adapter later if none exists yet. Row clicks reach the
 * listener with a null third argument, a background tap sends "dismiss", and the confirm button
 * sends both date texts. The list and listener must come through a parameterised constructor,
 * since the view code dereferences both.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.TopPopAdapter;
import com.aldevik.info.CountItem;
import com.aldevik.dialog.DateDialog;
import com.alnonor.libirary.fragment.BaseFragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentSelectDate extends BaseFragment implements View.OnClickListener{
	private ListView mlListView = null;
	private TopPopAdapter mPopAdapter;
	private DateDialog mDialog;
	private int mEndYear;
	private int mEndMonth;
	private int mEndDay;
	/**
	 * Index of the row marked selected; the two-argument constructor leaves it at 0, and it must
	 * be a valid index whenever the list is not empty.
	 */
	private int selectPos;
	private Button mBtnSure;
	private TextView mTvStartTime,mTvEndTime;
	private ArrayList<CountItem> list;
	private OnRvcClickListener2 clickListener;

	public FragmentSelectDate() {
		super();
	}
	@SuppressLint("ValidFragment")
	public FragmentSelectDate(ArrayList<CountItem> list, int selectPos, OnRvcClickListener2 listener) {
		super();
		this.list = list;
		this.selectPos = selectPos;
		this.clickListener = listener;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Builds the adapter only when onCreateView did not, which happens when the list was empty
		// then; this path does not reset the row flags.
		if (!hidden) {
			if (mPopAdapter == null) {
				mPopAdapter = new TopPopAdapter(mContext, list, new OnRvcClickListener() {
					
					@Override
					public void onRvcClick(View view, String s) {
						clickListener.onRvcClick(view, s,null);
					}
				},selectPos);
				mlListView.setAdapter(mPopAdapter);
			}
		}
		super.onHiddenChanged(hidden);
	}

	public FragmentSelectDate(ArrayList<CountItem> list, OnRvcClickListener2 listener) {
		super();
		this.list = list;
		this.clickListener = listener;
	}
	
	@Override
	protected int getContentView() {
		return 0;
	}

	@Override
	protected void initContent() {
		
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void setListener() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pop_date, null);
		mlListView = (ListView) rootView.findViewById(R.id.poplistview);
		mTvStartTime = (TextView) rootView.findViewById(R.id.startDate);
		mTvEndTime = (TextView) rootView.findViewById(R.id.endDate);
		mBtnSure = (Button) rootView.findViewById(R.id.sureDate);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(layoutParams);
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListener.onRvcClick(null, "dismiss","");
			}
		});
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		// Tells the listener the view has been created, before the list is filled.
		clickListener.onRvcClick(null, "1","");
		// Clears every flag and then sets only the one at selectPos, so exactly one row shows as
		// chosen.
		if (list.size() != 0) {
			for (int i=0;i<list.size();i++) {
				list.get(i).setFlag(false);
			}
			list.get(selectPos).setFlag(true);
			mPopAdapter = new TopPopAdapter(mContext, list,new OnRvcClickListener() {
				
				@Override
				public void onRvcClick(View view, String s) {
					clickListener.onRvcClick(view, s,null);
				}
			} ,selectPos);
			mlListView.setAdapter(mPopAdapter);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startDate:
			dialogdate(mContext, "起始日期", mTvStartTime);
			break;
		case R.id.endDate:
			dialogdate(mContext, "终止日期", mTvEndTime);
			break;
		case R.id.sureDate:
			// Sends the two field texts as shown, whether or not a date has been picked.
			clickListener.onRvcClick(mTvStartTime, mTvStartTime.getText().toString(),mTvEndTime.getText().toString());
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens a fresh DateDialog on each call. The picked values are stored in the end-date fields
	 * whichever field opened the dialog, then written into mtv as year-month-day with month and
	 * day zero-padded, so month 3 and day 15 appear as 03 and 15 while 11 stays 11.
	 */
	private void dialogdate(Context context,String title,final TextView mtv) {
		mDialog = new DateDialog(mContext);
		mDialog.setTitle(title);
		mDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

			@Override
			public void onClick(int year, int month, int day) {
				mDialog.dismiss();
				FragmentSelectDate.this.mEndYear = year;
				FragmentSelectDate.this.mEndMonth = month;
				FragmentSelectDate.this.mEndDay = day;
				mtv.setText(mEndYear+"-"+(mEndMonth<10 ? "0"+mEndMonth : mEndMonth)+"-"+(mEndDay<10 ? "0"+mEndDay : mEndDay));
			}
		});
		mDialog.show();
	}
	
	public interface OnRvcClickListener2 {
		public void onRvcClick(View view, String s, String e);
	}
}
