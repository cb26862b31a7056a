/*
 * Lists channel choices for LookBillAllWorkerActivity and marks the one whose id equals the
 * checked id given at construction. Tapping a row hands the filter type, the channel id and the
 * channel name back to the activity's click method. The adapter itself never changes the checked
 * id.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.LookBillAllWorkerActivity;
import com.aldevik.activity.LookBillAllWorkerActivity.Channel;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class LookBillAllWorkerItemAdapter extends BaseViewHolderAdapter<Channel> {
	/**
	 * Id of the channel to show as checked. It is fixed for this adapter's life.
	 */
	private String mChecked;
	/**
	 * Passed back unchanged on each click, so the activity can tell which filter list the tap came
	 * from.
	 */
	private int mType;

	public LookBillAllWorkerItemAdapter(Context context, int type,
			String checked, List<Channel> datas) {
		super(context, datas);
		this.mType = type;
		this.mChecked = checked;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_look_bill_all_worker_item;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Channel entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		// Compares from the entity side: a null mChecked just means nothing is checked, while a
		// null channel id would throw.
		if (entity.getId().equals(mChecked)) {
			holder.mTvName.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			holder.mIvCheck.setVisibility(View.VISIBLE);
		} else {
			holder.mTvName.setTextColor(mContext.getResources().getColor(
					R.color.black));
			// Both branches set the color and the icon because rows are recycled. INVISIBLE rather
			// than GONE keeps the icon's space, so names line up.
			holder.mIvCheck.setVisibility(View.INVISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LookBillAllWorkerActivity) mContext).click(mType,
						entity.getId(), entity.getName());
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_look_bill_all_worker_item_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_look_bill_all_worker_item_iv_check)
		ImageView mIvCheck;
	}
}
