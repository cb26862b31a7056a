/*
 * Binds each person row on a join, quit and delete screen, and keeps a multi-selection of rows
 * keyed by enroll id. Tapping a row adds or removes its entry in that map and redraws the list so
 * the selected state follows the map. The hosting screen reads the same live map through
 * getSelected. The detail button opens a person page. The return-fee button opens a dialog whose
 * refresh callback makes the hosting activity reload, so the adapter's context must be a
 * JoinQuitDeleteActivity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.JoinQuitDeleteActivity;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.dialog.ChangePeopleReturnFeeDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinQuitDeleteAdapter extends BaseViewHolderAdapter<CompanyPeople>
{
	/**
	 * Selected people keyed by enroll id. Entries are added and removed only by row taps, and the
	 * map survives rebinds and list refreshes.
	 */
	private Map<String, CompanyPeople> mSelecteds;

	public JoinQuitDeleteAdapter(Context context, List<CompanyPeople> datas)
	{
		super(context, datas);
		mSelecteds = new HashMap<String, CompanyPeople>();
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.listitem_join_quit_delete;
	}

	@Override
	protected Object getViewHolder()
	{
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final CompanyPeople entity, int position)
	{
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		// The state label shows only for status 0, 1 or 2, and only when channel type is not 3.
		// For example, status 1 with channel type 3 hides it, and status 5 hides it for any
		// channel type.
		holder.mTvState.setVisibility((entity.getStatus() == 0 || entity.getStatus() == 1 || entity.getStatus() == 2) && entity.getChannelType() != 3 ? View.VISIBLE : View.GONE);
		// Maps status 0, 1 and 2 to their labels. Any other status gets an empty text, but that
		// text is hidden by the line above anyway.
		holder.mTvState.setText(entity.getStatus() == 0 ? "无待返返费" : entity.getStatus() == 1 ? "可返费" : entity.getStatus() == 2 ? "已返费" : "");
		holder.mTvDate.setText(entity.getUpdateTime());
		holder.mTvAge.setText(entity.getSex() + "-" + entity.getAge() + "岁");
		// The selection look is derived from the map on every bind, so a recycled row never keeps
		// another person's highlight.
		holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getEnrollId()));
		// The return-fee button appears if any of the three day amounts or the manager money is
		// non-zero. For example, day1 = 0, day2 = 0, day3 = 0 and managerMoney = 50 shows it.
		holder.mBtnReturnFee.setVisibility(entity.getDay1() != 0 || entity.getDay2() != 0 || entity.getDay3() != 0 || entity.getManagerMoney() != 0 ? View.VISIBLE : View.GONE);

		holder.mBtnDetail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				intent.putExtra("userId", entity.getId());
				mContext.startActivity(intent);
			}
		});
		holder.mBtnReturnFee.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ChangePeopleReturnFeeDialog dialog = new ChangePeopleReturnFeeDialog(mContext, entity);
				dialog.setOnRefreshListener(new ChangePeopleReturnFeeDialog.OnRefreshListener()
				{
                        @Override
                        public void refresh()
                        {
                                ((JoinQuitDeleteActivity) mContext).setRefresh(true);
                                ((JoinQuitDeleteActivity) mContext).onRefresh();
                        }
                });
                dialog.show();
			}
		});

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mSelecteds.containsKey(entity.getEnrollId()))
					mSelecteds.remove(entity.getEnrollId());
				else
                        mSelecteds.put(entity.getEnrollId(), entity);
                notifyDataSetChanged();
			}
		});
		
	}

	/**
	 * Returns the live map, not a copy, so changes by the caller alter what rows show as selected.
	 */
	public Map<String, CompanyPeople> getSelected()
	{
		return mSelecteds;
	}

	class ViewHolder
	{
		@Id(id = R.id.listitem_join_quit_delete_layout_select)
		LinearLayout mLayoutSelect;
		@Id(id = R.id.listitem_join_quit_delete_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_join_quit_delete_tv_state)
		TextView mTvState;
		@Id(id = R.id.listitem_join_quit_delete_tv_date)
		TextView mTvDate;
		@Id(id = R.id.listitem_join_quit_delete_tv_age)
		TextView mTvAge;
		@Id(id = R.id.listitem_join_quit_delete_btn_return_fee)
		Button mBtnReturnFee;
		@Id(id = R.id.listitem_join_quit_delete_btn_detail)
		Button mBtnDetail;
	}

}
