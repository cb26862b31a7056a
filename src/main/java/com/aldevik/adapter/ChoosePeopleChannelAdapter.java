/*
 * Lists people channels with a tick state read from a selection map handed in by the caller.
 * Tapping a row toggles that channel in the map and tells ChoosePeopleChannelActivity which list
 * changed.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.ChoosePeopleChannelActivity;
import com.aldevik.bean.PeopleChannel;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;
import java.util.Map;

public class ChoosePeopleChannelAdapter extends BaseViewHolderAdapter<PeopleChannel>{
	
	/**
	 * This is the caller's own map, not a copy, so toggles here are visible to whoever passed it.
	 * It is keyed by channel id.
	 */
	private Map<String, PeopleChannel> mSelected;
	/**
	 * Not read by this adapter except to pass it back through setSelected.
	 */
	private int mType;

	public ChoosePeopleChannelAdapter(Context context, List<PeopleChannel> datas,Map<String, PeopleChannel> selected, int type) {
		super(context, datas);
		this.mSelected = selected;
		this.mType = type;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_choose_people_channel;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final PeopleChannel entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mLayoutSelect.setSelected(mSelected.containsKey(entity.getId()));
		holder.mTvName.setText(entity.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles by id, redraws, then notifies the host. mContext must be a
				// ChoosePeopleChannelActivity, or the cast throws.
				if(mSelected.containsKey(entity.getId())){
					mSelected.remove(entity.getId());
				}else{
					mSelected.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
				((ChoosePeopleChannelActivity)mContext).setSelected(mType);
			}
		});
	}

	class ViewHolder{
		@Id(id = R.id.listitem_choose_people_channel_layout_select)
		LinearLayout mLayoutSelect;
		@Id(id = R.id.listitem_choose_people_channel_tv_name)
		TextView mTvName;
	}
}
