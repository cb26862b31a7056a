/*
 * Fills each row of the interview history list with its date, company name and the total,
 * unconfirmed, passed and failed head counts. It also wires two taps: the bottom strip asks the
 * hosting InterViewSuccessHistoryActivity to upload that record again, and the rest of the row
 * opens InterViewSuccessHistoryDetailActivity with the record as the history extra.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewSuccessHistoryActivity;
import com.aldevik.activity.interview.InterViewSuccessHistoryDetailActivity;
import com.aldevik.bean.InterViewHistory;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.TimeUtil;

import java.util.List;

public class InterViewSuccessHistoryAdapter extends
		BaseViewHolderAdapter<InterViewHistory> {

	public InterViewSuccessHistoryAdapter(Context context,
			List<InterViewHistory> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_interview_history;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final InterViewHistory entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		// Type 0 dates are a numeric timestamp string formatted as yyyy-MM-dd, and Long.parseLong
		// throws NumberFormatException if such a date is not a number. Any other type shows the
		// date text as it is.
		holder.mTvDate
				.setText(entity.getType() == 0 ? TimeUtil
						.getFormatTimeFromTimestamp(Long.parseLong(entity
								.getDate()), "yyyy-MM-dd") : entity
						.getDate());
		holder.mTvName.setText(entity.getCompanyName());
		holder.mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"
				+ entity.getTotalCount() + "</font>人"));

		holder.mTvPeopleCount
				.setText(Html.fromHtml("未确认 : <font color=#FA0000>"
						+ entity.getPeopleCount() + "</font>人"));
		holder.mTvPassedCount.setText("通过 : " + entity.getPassedCount() + "人");
		holder.mTvNoPassedCount.setText("未通过 : " + entity.getNoPassedCount()
				+ "人");

		// 显示
		holder.mLayoutBottom.setVisibility(View.VISIBLE);
		// The retry strip is shown on every row whatever the record's state, with the retry prompt
		// underlined in the highlight color.
		holder.mTvBottom
				.setText(Html
						.fromHtml("上传未成功  <u><font color=#00ADEB>点击重新上传</font></u>"));
		// The listener is set on each bind and captures this row's entity. mContext must be an
		// InterViewSuccessHistoryActivity, since the cast fails for any other host.
		holder.mLayoutBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重新上传
				InterViewSuccessHistoryActivity activty = (InterViewSuccessHistoryActivity) mContext;
				activty.upload(entity);
			}
		});

		// Tapping the whole row opens the detail screen for this record; it is rebound each time
		// so a reused row carries its current record.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						InterViewSuccessHistoryDetailActivity.class);
				intent.putExtra("history", entity);
				mContext.startActivity(intent);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_interview_history_tv_date)
		TextView mTvDate;
		@Id(id = R.id.listitem_interview_history_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_interview_history_tv_total_count)
		TextView mTvTotalCount;
		@Id(id = R.id.listitem_interview_history_tv_people_count)
		TextView mTvPeopleCount;
		@Id(id = R.id.listitem_interview_history_tv_passed_count)
		TextView mTvPassedCount;
		@Id(id = R.id.listitem_interview_history_tv_no_passed_count)
		TextView mTvNoPassedCount;
		@Id(id = R.id.listitem_interview_history_layout_bottom)
		LinearLayout mLayoutBottom;
		@Id(id = R.id.listitem_interview_history_tv_bottom)
		TextView mTvBottom;
	}
}
