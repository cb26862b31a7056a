/*
 * Binds a message list grouped by day. A date header shows on the first row and wherever a row's
 * date differs from the row above, labelled today, yesterday or the date itself. Otherwise a
 * divider line shows. Unread messages are drawn bold. In selection mode, set by setIsShowSelected,
 * taps toggle messages in a map keyed by message id, which the caller reads through
 * getSelectedMessages.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Message;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseViewHolderAdapter<Message>
{
	private Map<Integer, Message> mSelected;
	private boolean mIsShowSelected;
	/**
	 * Today's and yesterday's dates are taken once, when the adapter is built, and are not
	 * recomputed later.
	 */
	private int mYear, mMonth, mDay;
	private int mYesterdayYear, mYesterdayMonth, mYesterdayDay;

	public MessageAdapter(Context context, List<Message> datas)
	{
		super(context, datas);
		mSelected = new HashMap<Integer, Message>();
		mIsShowSelected = false;

		// Calendar months are 0-based, the dates in the messages are 1-based
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Going back one day of the year rolls over month and year boundaries. On the first day of
		// a year, for example, this gives the last day of the previous year.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		mYesterdayYear = calendar.get(Calendar.YEAR);
		mYesterdayMonth = calendar.get(Calendar.MONTH) + 1;
		mYesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.listitem_message;
	}

	@Override
	protected Object getViewHolder()
	{
		return new ViewHolder();
	}

	public void setIsShowSelected(boolean isShowSelected)
	{
		mIsShowSelected = isShowSelected;
		// Switching the mode in either direction drops any earlier selection and redraws the rows.
		mSelected.clear();
		notifyDataSetChanged();
	}

	public Map<Integer, Message> getSelectedMessages()
	{
		return mSelected;
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Message entity, int position)
	{
		ViewHolder holder = (ViewHolder) viewholder;
		if (mIsShowSelected)
		{
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
		}
		else
		{
			holder.mLayoutSelected.setVisibility(View.GONE);
		}

		// Expects the message date to start "yyyy-MM-dd HH:mm", so it must be at least 16
		// characters long. Characters 0 to 9 give the day and 11 to 15 give the clock time.
		String date = entity.getDate().substring(0, 10);
		String time = entity.getDate().substring(11, 16);
		String[] dates = date.split("-");
		// parseInt turns zero-padded parts such as "03" into 3, so they match the 1-based calendar
		// fields.
		boolean isToday = mYear == Integer.parseInt(dates[0]) && mMonth == Integer.parseInt(dates[1]) && mDay == Integer.parseInt(dates[2]);
		boolean isYesterday = mYesterdayYear == Integer.parseInt(dates[0]) && mYesterdayMonth == Integer.parseInt(dates[1]) && mYesterdayDay == Integer.parseInt(dates[2]);

		// Grouping compares only with the row above, so headers come out right only if the list is
		// ordered by date.
		if (position == 0)
		{
			holder.mTvTitle.setVisibility(View.VISIBLE);
			holder.mVLine.setVisibility(View.GONE);
		}
		else
		{
			Message lastEntity = get(position - 1);
			String lastDate = lastEntity.getDate().substring(0, 10);
			if (date.equals(lastDate))
			{
				holder.mTvTitle.setVisibility(View.GONE);
				holder.mVLine.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mTvTitle.setVisibility(View.VISIBLE);
				holder.mVLine.setVisibility(View.GONE);
			}
		}
		holder.mTvTitle.setTextColor(isToday ? mContext.getResources().getColor(R.color.blue) : mContext.getResources().getColor(R.color.gray));
		if (isToday)
			holder.mTvTitle.setText("今天");
		else if (isYesterday)
			holder.mTvTitle.setText("昨天");
		else
			holder.mTvTitle.setText(date);

		// An isRead of 0 means unread. Bold is set in both branches because recycled rows keep
		// their paint.
		if (entity.getIsRead() == 0)
		{
			holder.mTvContent.getPaint().setFakeBoldText(true);
			holder.mTvFrom.getPaint().setFakeBoldText(true);
		}
		else
		{
			holder.mTvContent.getPaint().setFakeBoldText(false);
			holder.mTvFrom.getPaint().setFakeBoldText(false);
		}
		holder.mTvContent.setText(Html.fromHtml(entity.getContent()));
		holder.mTvTime.setText(time);

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Outside selection mode a tap does nothing.
				if (mIsShowSelected)
				{
					if (mSelected.containsKey(entity.getId()))
						mSelected.remove(entity.getId());
					else
						mSelected.put(entity.getId(), entity);
					MessageAdapter.this.notifyDataSetChanged();
				}
			}
		});
	}

	class ViewHolder
	{
		@Id(id = R.id.listitem_message_layout_selected)
		LinearLayout mLayoutSelected;
		@Id(id = R.id.listitem_message_v_line)
		View mVLine;
		@Id(id = R.id.listitem_message_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_message_tv_from)
		TextView mTvFrom;
		@Id(id = R.id.listitem_message_tv_content)
		TextView mTvContent;
		@Id(id = R.id.listitem_message_tv_time)
		TextView mTvTime;
	}

}
