/*
 * Lists CountItem entries as selectable company rows for a popup. The item whose flag is set shows
 * a marker and the orange_red text color. Row views are inflated once and reused through a
 * PopViewHolder kept in the view's tag. Each row's tap goes to PopItemClickListener, which moves
 * the flag to the tapped item, records its index in pos, and reports the item's id to the
 * ClickCallback passed in at construction.
 */
package com.aldevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

import java.util.ArrayList;

public class PopAdapter extends BaseAdapter {

	ArrayList<CountItem> list;
	ClickCallback clickListener2;
	private Context mContext;
	/**
	 * Index of the last tapped row. It is set by the second constructor and by
	 * PopItemClickListener, and stays 0 when the first constructor is used.
	 */
	int pos ;
	public PopAdapter(Context mContext, ArrayList<CountItem> list,ClickCallback clickListener2) {
		this.list = list;
		this.mContext = mContext;
		this.clickListener2 = clickListener2;
	}
	public PopAdapter(Context mContext, ArrayList<CountItem> list,ClickCallback clickListener2,int pos) {
		this.list = list;
		this.mContext = mContext;
		this.clickListener2 = clickListener2;
		this.pos = pos;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		PopViewHolder holder = null;
		final CountItem popInfo = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_pop, null);
			holder = new PopViewHolder(this);
			holder.flag = (TextView) convertView.findViewById(R.id.tv_flag);
			holder.company = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_popitem);
			holder.bottomFlag = (TextView) convertView.findViewById(R.id.tv_hasworker_flag);
			convertView.setTag(holder);
		} else {
			holder = (PopViewHolder) convertView.getTag();
		}
		
		if (popInfo.isFlag()) {
			holder.flag.setVisibility(View.VISIBLE);
			holder.company.setTextColor(mContext.getResources().getColor(R.color.orange_red));
			holder.bottomFlag.setVisibility(View.GONE);
		} else {
			// INVISIBLE, unlike GONE, keeps the marker's space in the layout on unselected rows.
			holder.flag.setVisibility(View.INVISIBLE);
		   holder.company.setTextColor(mContext.getResources().getColor(R.color.details_gray));
		   holder.bottomFlag.setVisibility(View.GONE);
		}
		
		holder.company.setText(popInfo.getCompany());
		// A new listener is attached on every bind, so it carries this row's position and item
		// even when the view is recycled.
		holder.rootLayout.setOnClickListener(new PopItemClickListener(this, position, holder, popInfo));
		
		return convertView;
	}
	
	
}
