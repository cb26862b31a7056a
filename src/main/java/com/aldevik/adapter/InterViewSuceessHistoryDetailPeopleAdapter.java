/*
 * Shows one person per row of a channel's interview result: post, name, ID card number, and a
 * state label whose text and color both come from the type.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.PeopleSuccessHistory;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class InterViewSuceessHistoryDetailPeopleAdapter extends
		BaseViewHolderAdapter<PeopleSuccessHistory> {

	public InterViewSuceessHistoryDetailPeopleAdapter(Context context,
			List<PeopleSuccessHistory> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_interview_history_detail_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, PeopleSuccessHistory entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvPost.setText(entity.getPostName());
		holder.mTvName.setText(entity.getName());
		holder.mTvIdCard.setText(entity.getIdCard());

		// Type maps to state text and color together: 0 gives the unhandled label in red, 1 the
		// passed label in blue, and any other value, such as 2 or -1, the failed label in gray.
		// Both are set on each bind so a reused row never keeps an old state.
		String state = entity.getType() == 0 ? "未处理" : entity.getType() == 1 ? "已通过"
				: "未通过";
		int color = entity.getType() == 0 ? mContext.getResources().getColor(
				R.color.red) : entity.getType() == 1 ? mContext.getResources()
				.getColor(R.color.blue) : mContext.getResources().getColor(
				R.color.gray);

		holder.mTvState.setText(state);
		holder.mTvState.setTextColor(color);
	}

	/**
	 * Fields carry the view ids from listitem_interview_history_detail_people.
	 */
	class ViewHolder {
		@Id(id = R.id.listitem_interview_history_detail_people_tv_post)
		TextView mTvPost;
		@Id(id = R.id.listitem_interview_history_detail_people_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_interview_history_detail_people_tv_idcard)
		TextView mTvIdCard;
		@Id(id = R.id.listitem_interview_history_detail_people_tv_state)
		TextView mTvState;
	}
}
