/*
 * Shows CompanyPeople rows and keeps a multi-selection keyed by enroll id. Tapping a row adds or
 * removes the entity in mSelecteds and then redraws, so each bind reads the selected state from
 * that map. The detail button opens PeopleDetailActivity. The return-fee button opens
 * ChangePeopleReturnFeeDialog, and that dialog's refresh callback calls back into
 * EnrollPassedPeopleActivity. The host context must therefore be that activity. Callers read the
 * current selection through getSelected.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.EnrollPassedPeopleActivity;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.dialog.ChangePeopleReturnFeeDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollPassedPeopleAdapter extends BaseViewHolderAdapter<CompanyPeople> {

	/**
	 * Selected entities keyed by enroll id. Two rows that share an enroll id map to one entry, so
	 * selecting either one marks both as selected.
	 */
	private Map<String, CompanyPeople> mSelecteds;

	public EnrollPassedPeopleAdapter(Context context, List<CompanyPeople> datas) {
		super(context, datas);
		mSelecteds = new HashMap<String, CompanyPeople>();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_passed_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final CompanyPeople entity, int position) {
		
		ViewHolder holder = (ViewHolder) viewholder;
		
		holder.mTvName.setText(entity.getName());
		holder.mTvDate.setText(entity.getUpdateTime());
		holder.mTvReturnFee.setText(Html.fromHtml(entity.getReturnFee()));
		// The selected state is set again on every bind, whether true or false, because
		// convertView is reused and a recycled row would otherwise keep the previous row's state.
		holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getEnrollId()));
		int day1 = entity.getDay1();
		int day2 = entity.getDay2();
		int day3 = entity.getDay3();
		// && binds tighter than ||, so the button is hidden when all three day values and the
		// manager money are zero, or whenever channel type is 3. Example: day2=5 with channelType
		// 3 gives GONE; day2=5 with channelType 1 gives VISIBLE.
		holder.mBtnReturnFee.setVisibility(day1 == 0 && day2 == 0 && day3 == 0 && entity.getManagerMoney() == 0 || entity.getChannelType() == 3 ? View.GONE : View.VISIBLE);
		
		holder.mBtnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				intent.putExtra("userId", entity.getId());
				mContext.startActivity(intent);
			}
		});
		
		holder.mBtnReturnFee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChangePeopleReturnFeeDialog dialog = new ChangePeopleReturnFeeDialog(mContext, entity);
				// The refresh callback casts mContext to EnrollPassedPeopleActivity, which throws
				// ClassCastException under any other host. It calls setRefresh(true) first and
				// then onRefresh.
				dialog.setOnRefreshListener(new ChangePeopleReturnFeeDialog.OnRefreshListener() {
					
					@Override
					public void refresh() {
						((EnrollPassedPeopleActivity)mContext).setRefresh(true);
						((EnrollPassedPeopleActivity)mContext).onRefresh();
					}
				});
				dialog.show();
			}
		});
		
		// A row tap toggles membership: a present enroll id is removed, an absent one is stored
		// with its entity.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mSelecteds.containsKey(entity.getEnrollId())) {
					mSelecteds.remove(entity.getEnrollId());
				} else {
					mSelecteds.put(entity.getEnrollId(), entity);
				}
				// Rebinding the visible rows makes the setSelected call in fillContent reflect the
				// changed map.
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Returns the adapter's own map rather than a copy, so changes made by the caller show up on
	 * the next bind.
	 */
	public Map<String, CompanyPeople> getSelected() {
		return mSelecteds;
	}

	class ViewHolder {
		@Id(id=R.id.listitem_enroll_passed_people_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_enroll_passed_people_tv_date)
		TextView mTvDate;
		@Id(id=R.id.listitem_enroll_passed_people_tv_return_fee)
		TextView mTvReturnFee;
		@Id(id=R.id.listitem_enroll_passed_people_btn_return_fee)
		Button mBtnReturnFee;
		@Id(id=R.id.listitem_enroll_passed_people_btn_detail)
		Button mBtnDetail;
		@Id(id=R.id.listitem_enroll_passed_people_layout_select)
		LinearLayout mLayoutSelect;
	}
}
