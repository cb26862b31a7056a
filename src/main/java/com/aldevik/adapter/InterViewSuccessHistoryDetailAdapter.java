/*
 * Fills each row of one history record's detail list with a channel's name, tags and head counts,
 * and opens InterViewSuccessHistoryDetailPeopleActivity for the tapped channel. The parent
 * InterViewHistory passed at construction is shared by every row. It is sent together with the
 * row's own detail, so the people screen receives both.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewSuccessHistoryDetailPeopleActivity;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class InterViewSuccessHistoryDetailAdapter extends
		BaseViewHolderAdapter<InterViewHistoryDetail> {

	/**
	 * Parent record for all rows; it is set once in the constructor.
	 */
	private InterViewHistory mHistory;

	public InterViewSuccessHistoryDetailAdapter(Context context,
			InterViewHistory history, List<InterViewHistoryDetail> datas) {
		super(context, datas);

		mHistory = history;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_interview_history_detail;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final InterViewHistoryDetail entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getChannelName());
		// The private tag shows only for channel type 1, and the new tag only when channel online
		// is 0. Both are set on every bind so a reused row does not keep an old tag.
		holder.mTvPrivate.setVisibility(entity.getChannelType() == 1 ? View.VISIBLE
				: View.GONE);
		holder.mTvNew.setVisibility(entity.getChannelOnline() == 0 ? View.VISIBLE
				: View.GONE);
		
		// The total count is shown in the highlight color and the unconfirmed count in red; the
		// passed and failed counts are plain text.
		holder.mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"
				+ entity.getTotalCount() + "</font>人"));

		holder.mTvPeopleCount
				.setText(Html.fromHtml("未确认 : <font color=#FA0000>"
						+ entity.getPeopleCount() + "</font>人"));
		holder.mTvPassedCount.setText("通过 : " + entity.getPassedCount() + "人");
		holder.mTvNoPassedCount.setText("未通过 : " + entity.getNoPassedCount()
				+ "人");

		// Rebound on every call so the click always carries this row's detail along with the
		// shared parent record.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看人员记录
				Intent intent = new Intent(mContext,
						InterViewSuccessHistoryDetailPeopleActivity.class);
				intent.putExtra("history", mHistory);
				intent.putExtra("detail", entity);
				mContext.startActivity(intent);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_interview_history_detail_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_interview_history_detail_tv_total_count)
		TextView mTvTotalCount;
		@Id(id = R.id.listitem_interview_history_detail_tv_people_count)
		TextView mTvPeopleCount;
		@Id(id = R.id.listitem_interview_history_detail_tv_passed_count)
		TextView mTvPassedCount;
		@Id(id = R.id.listitem_interview_history_detail_tv_no_passed_count)
		TextView mTvNoPassedCount;
		@Id(id = R.id.listitem_interview_history_detail_tv_private)
		TextView mTvPrivate;
		@Id(id = R.id.listitem_interview_history_detail_tv_new)
		TextView mTvNew;
	}
}
