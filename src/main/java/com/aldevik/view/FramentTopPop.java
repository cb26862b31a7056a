/*
 * Fragment shown as a dropdown over a CountItem list, with optional filtering by company name.
 * onCreateView resolves a context, inflates the layout, makes a background tap report "dismiss"
 * and calls show. show styles the panel, marks the row at selectPos and sets the adapter. When
 * editGone is true, a FilterListener is attached to the search field; each edit filters a snapshot
 * of the first list and swaps in a new adapter over the matches, replacing the list field.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.TopPopAdapter;
import com.aldevik.info.CountItem;
import com.alnonor.libirary.fragment.BaseFragment;
import com.alnonor.libirary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Top popup list of CountItem rows; row clicks go straight to the caller's OnRvcClickListener.
 */
@SuppressLint("ValidFragment")
public class FramentTopPop extends BaseFragment{
	private ListView mlListView = null;
	private TopPopAdapter mPopAdapter;
	private FramentTopPop instance = null;
	private LinearLayout pop_rootlayout;
	private ArrayList<CountItem> list;
	private OnRvcClickListener clickListener;
	/**
	 * Zero selects the default styling in show: no left margin on the list and the bg_top_pop
	 * background.
	 */
	private int colorBackground;
	private int selectPos;
 	private DeleteEditText mETCom;
	/**
	 * Snapshot of the full list taken on the first filter pass, so each later query searches all
	 * rows rather than the previous matches.
	 */
	private List<CountItem> mOriginalValues;
	/**
	 * When true, the filter listener is attached to the search field; the field is hidden in both
	 * cases.
	 */
	private boolean editGone;
	private Context mContext;
	
	
	@SuppressLint("ValidFragment")
	public FramentTopPop(int colorBack, ArrayList<CountItem> list, OnRvcClickListener clickListener) {
		this.colorBackground = colorBack;
		this.list = list;
		this.clickListener = clickListener;
	}
	public FramentTopPop(int colorBack, ArrayList<CountItem> list, OnRvcClickListener clickListener,int selectPos) {
		this.colorBackground = colorBack;
		this.list = list;
		this.clickListener = clickListener;
		this.selectPos = selectPos;
	}

	public FramentTopPop(Context mContext, int colorBack,
			ArrayList<CountItem> list, OnRvcClickListener clickListener,
			int selectPos,boolean editGone) {
		super();
		this.colorBackground = colorBack;
		this.list = list;
		this.clickListener = clickListener;
		this.selectPos = selectPos;
		this.editGone = editGone;
		this.mContext = mContext;
	}
	
	
	@Override
	protected int getContentView() {
		return R.layout.listview_pop;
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
		// Only the six-argument constructor supplies a context; the other two leave it null, so
		// the inflater's context is used.
		if (mContext == null) {
			mContext = inflater.getContext();
		}
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.listview_pop, null);
		 mlListView = (ListView) rootView.findViewById(R.id.poplistview);
		 pop_rootlayout = (LinearLayout) rootView.findViewById(R.id.pop_rootlayout);
		 mETCom = (DeleteEditText) rootView.findViewById(R.id.companyET);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pop_rootlayout.setLayoutParams(layoutParams);
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListener.onRvcClick(null, "dismiss");
			}
		});
		if (editGone) {
			mETCom.setVisibility(View.GONE);
			mETCom.addTextChangedListener(new FilterListener());
		}else {
			mETCom.setVisibility(View.GONE);
		}
		show();
		return rootView;
	}

	private void show() {
		if (colorBackground == 0) {
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)mlListView.getLayoutParams();
			layoutParams2.leftMargin = DisplayUtil.dip2px(mContext, 0);
			mlListView.setLayoutParams(layoutParams2);
			pop_rootlayout.setBackgroundResource(R.drawable.bg_top_pop);
		} 
		// Requires selectPos to index into the list; the three-argument constructor leaves it at
		// 0. Once the adapter is set, the listener receives "1" to learn that the list is showing.
		if (list.size() != 0) {
				for (int i=0;i<list.size();i++) {
					list.get(i).setFlag(false);
				}
				list.get(selectPos).setFlag(true);
				mPopAdapter = new TopPopAdapter(mContext, list,clickListener,selectPos);
				mlListView.setAdapter(mPopAdapter);
				clickListener.onRvcClick(null, "1");
		}
	}	
	
	class FilterListener extends Filter implements TextWatcher {
		private final Object mLock = new Object();
		
		@Override
		public void afterTextChanged(Editable s) {
			String beforeStr = s.toString();
			performFiltering(beforeStr);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The snapshot is made once under mLock, and later passes reuse it even after
			// publishResults replaces the list field.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<CountItem>(list);
				}
			}
			
			int count = mOriginalValues.size();
			final ArrayList<CountItem> newValues = new ArrayList<CountItem>();
			 for (int i=0;i<count;i++) {
					final CountItem value = mOriginalValues.get(i);
					if (value instanceof CharSequence) {
						String valueText = value.toString();
						if (valueText != null && prefix != null) {
							if (valueText.contains(prefix)) {
								newValues.add(value);
							}
						}
					}else if (value instanceof CountItem) {
						// A null prefix or company matches nothing; otherwise a row is kept when
						// its company contains the typed text. String.contains is case-sensitive,
						// so typing "an" keeps a company containing "an" but not one containing
						// only "AN".
						String valueText = value.getCompany();
						if (valueText != null && prefix != null) {
							if (valueText.contains(prefix)) {
								newValues.add(value);
							}
						}
					}
			 }
			 results.values = newValues;
			 results.count = newValues.size();
			 publishResults(prefix, results);
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The matches become the fragment's list, and the adapter is rebuilt without
			// selectPos, so the earlier selection is not passed on.
			list = (ArrayList<CountItem>) results.values;
			mPopAdapter = new TopPopAdapter(mContext, list, clickListener);
			mlListView.setAdapter(mPopAdapter);
		}
	}
}
