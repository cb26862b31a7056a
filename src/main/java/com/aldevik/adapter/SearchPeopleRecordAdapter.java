/*
 * Lists recent search entries for SearchPeopleActivity, at most five rows, and tapping one reruns
 * the search with that entry's text.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.SearchPeopleActivity;
import com.aldevik.bean.SearchPeopleRecord;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class SearchPeopleRecordAdapter extends BaseViewHolderAdapter<SearchPeopleRecord> {
	public SearchPeopleRecordAdapter(Context context, List<SearchPeopleRecord> datas) {
		super(context, datas);
	}

	@Override
	public int getCount() {
		// Caps the row count at five: eight records show five rows and three show three; the
		// underlying list itself is not trimmed.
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
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final SearchPeopleRecord entity,
			int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvRecord.setText(entity.getContent());
		// The context must be a SearchPeopleActivity; the tap passes the stored text back to its
		// getPeople.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((SearchPeopleActivity) mContext).getPeople(entity.getContent());
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_search_record_tv_record)
		TextView mTvRecord;

	}
}
