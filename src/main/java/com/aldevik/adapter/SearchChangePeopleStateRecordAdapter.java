/*
 * Shows at most five InterViewSearchRecord entries as text rows. Tapping a row reruns that search
 * through querySearchPeople with false, so the adapter's context must be a
 * SearchChangePeopleStateActivity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.SearchChangePeopleStateActivity;
import com.aldevik.bean.InterViewSearchRecord;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class SearchChangePeopleStateRecordAdapter extends BaseViewHolderAdapter<InterViewSearchRecord> {

	public SearchChangePeopleStateRecordAdapter(Context context, List<InterViewSearchRecord> datas) {
		super(context, datas);
	}

	@Override
	public int getCount() {
		// Caps the row count at five: 8 records show 5 rows and 3 records show 3, so only
		// positions 0 to 4 are ever bound.
		return super.getCount() < 5 ? super.getCount() : 5;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_search_record;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final InterViewSearchRecord entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvRecord.setText(entity.getContent());
		// The click handler casts mContext to SearchChangePeopleStateActivity, and any other
		// context throws ClassCastException on tap.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SearchChangePeopleStateActivity)mContext).querySearchPeople(entity, false);
			}
		});
	}
	
	class ViewHolder {
		@Id(id = R.id.listitem_search_record_tv_record)
		TextView mTvRecord;
	}

}
