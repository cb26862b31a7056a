/*
 * Shows EnrollPeople rows whose actions depend on state. State 0 shows three operations and two
 * divider lines, and any other state shows only the third operation. The call, enroll and delete
 * actions ask first through a CustomDialog and act only when the right button is pressed. Enroll
 * and delete call back into EnrollPeopleActivity, so the host context must be that activity. The
 * second operation opens EnrollPeopleEnrollActivity for result with request code 0. Tapping the
 * row itself opens PeopleDetailActivity.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.EnrollPeopleActivity;
import com.aldevik.activity.EnrollPeopleEnrollActivity;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.bean.EnrollPeople;
import com.aldevik.dialog.CustomDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.List;

public class EnrollPeopleAdapter extends BaseViewHolderAdapter<EnrollPeople> {

	public EnrollPeopleAdapter(Context context, List<EnrollPeople> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final EnrollPeople entity, int position) {
		
		ViewHolder holder = (ViewHolder) viewholder;
		
		holder.mTvName.setText(entity.getName());
		// Sex, a dash, the age and 岁. For example, age 25 gives the sex text, then "-25岁".
		holder.mTvAge.setText(entity.getSex() + "-" + entity.getAge() + "岁");
		// Only state 0 gets the first label; every other value gets the second.
		holder.mTvState.setText(entity.getState() == 0 ? "未处理" : "已处理");
		holder.mTvCompany.setText(entity.getRecruitName());
		holder.mTvTime.setText(entity.getTime());
		
		// Both branches set every visibility and every text, because a recycled row would
		// otherwise keep the buttons and labels of the row it last showed.
		if (entity.getState() == 0) {
			holder.mTvOperation1.setVisibility(View.VISIBLE);
			holder.mTvOperation2.setVisibility(View.VISIBLE);
			holder.mTvOperation3.setVisibility(View.VISIBLE);
			holder.mVLine1.setVisibility(View.VISIBLE);
			holder.mVLine2.setVisibility(View.VISIBLE);
			holder.mTvOperation1.setText("确认报名");
			holder.mTvOperation2.setText("报名其他");
			holder.mTvOperation3.setText("删除");
		} else {
			holder.mTvOperation1.setVisibility(View.GONE);
			holder.mTvOperation2.setVisibility(View.GONE);
			holder.mTvOperation3.setVisibility(View.VISIBLE);
			holder.mVLine1.setVisibility(View.GONE);
			holder.mVLine2.setVisibility(View.GONE);
			// Hidden operations are cleared as well as hidden, so they keep no stale label from an
			// earlier row.
			holder.mTvOperation1.setText(null);
			holder.mTvOperation2.setText(null);
			holder.mTvOperation3.setText("删除");
		}
		
		// The dialog message includes the mobile number, and only the right button dials it
		// through IntentUtil.
		holder.mLayoutCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "拨打电话" + entity.getMobile() + "吗?", "取消", "拨打", new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						// The dialog is dismissed on either button before any action runs.
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							IntentUtil.intentToCall(mContext, entity.getMobile());
						}
					}
				}).show();
			}
		});
		
		// Confirming hands the entity to EnrollPeopleActivity.enroll. This handler is bound in
		// both states, but its view is only visible in state 0.
		holder.mTvOperation1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "确认报名吗?", "取消", "确认", new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							((EnrollPeopleActivity)mContext).enroll(entity);
						}
					}
				}).show();
			}
		});
		
		// Passes id, userId and name to the enroll screen and starts it for result with request
		// code 0, casting mContext to Activity.
		holder.mTvOperation2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EnrollPeopleEnrollActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra("userId", entity.getUserId());
				intent.putExtra("name", entity.getName());
				((Activity)mContext).startActivityForResult(intent, 0);
			}
		});
		
		// A confirmed delete hands the entity to EnrollPeopleActivity.remove.
		holder.mTvOperation3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "确定要删除该工友吗?", "取消", "删除", new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							((EnrollPeopleActivity)mContext).remove(entity);
						}
					}
				}).show();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				// Concatenating with "" makes the userId extra a String, whatever type getUserId
				// returns.
				intent.putExtra("userId", entity.getUserId() + "");
				mContext.startActivity(intent);
			}
		});
	}

	class ViewHolder {
		@Id(id=R.id.listitem_enroll_people_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_enroll_people_tv_age)
		TextView mTvAge;
		@Id(id=R.id.listitem_enroll_people_tv_state)
		TextView mTvState;
		@Id(id=R.id.listitem_enroll_people_tv_company)
		TextView mTvCompany;
		@Id(id=R.id.listitem_enroll_people_tv_time)
		TextView mTvTime;
		@Id(id=R.id.listitem_enroll_people_tv_operation1)
		TextView mTvOperation1;
		@Id(id=R.id.listitem_enroll_people_tv_operation2)
		TextView mTvOperation2;
		@Id(id=R.id.listitem_enroll_people_tv_operation3)
		TextView mTvOperation3;
		@Id(id=R.id.listitem_enroll_people_layout_call)
		LinearLayout mLayoutCall;
		@Id(id=R.id.listitem_enroll_people_v_line1)
		View mVLine1;
		@Id(id=R.id.listitem_enroll_people_v_line2)
		View mVLine2;
	}

}
