/*
 * Plain BaseAdapter over a WorkExperience list that shows each entry's time and company. getView
 * inflates item_company_record only for a new row and stores a CompanyRecordViewHolder in its tag,
 * so later binds reuse the found TextViews.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.WorkExperience;

import java.util.List;

public class CompanyRecordAdapter extends BaseAdapter {
	private Context context;
	private List<WorkExperience> list;

	public CompanyRecordAdapter(Context context, List<WorkExperience> mArrayList) {
		this.context = context;
		// The list reference is kept, not copied, so callers that change it must call
		// notifyDataSetChanged for the rows to follow.
		this.list = mArrayList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyRecordViewHolder vh = null;
		WorkExperience workRecord = list.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_company_record, null);
			vh = new CompanyRecordViewHolder(this);
			vh.time = (TextView) convertView.findViewById(R.id.tv_day);
			vh.company = (TextView) convertView.findViewById(R.id.tv_company);
			convertView.setTag(vh);
		} else {
			vh = (CompanyRecordViewHolder) convertView.getTag();
		}

		vh.time.setText(workRecord.getTime());
		vh.company.setText(workRecord.getCompany());
		return convertView;
	}
}
