/*
 * Binds each searched worker record to a list row, turns its numeric state into labels and visible
 * actions, and attaches click handlers to those actions. Each action opens a confirmation, text or
 * date dialog, and a confirmed choice is passed to the hosting SearchPeopleActivity through
 * joinFail, delete, interviewPass, join or quit. The return-fee dialog instead calls the
 * activity's onRefresh when it reports a change. The row's actions follow getState: 2 offers lost
 * or interview passed, 7 offers lost or joined, 4 offers delete, quit or the return-fee check, and
 * 5 or 8 to 12 offer only delete.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.activity.company.ReturnFeeActivity;
import com.aldevik.activity.company.SearchPeopleActivity;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.CompanyPeople.ReturnFee;
import com.aldevik.dialog.ChangePeopleReturnFeeDialog;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.dialog.DateDialog;
import com.aldevik.dialog.DateDialog.OnDateClickListener;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPeopleAdapter extends BaseViewHolderAdapter<CompanyPeople> {
	/**
	 * Same object as mContext, cast once so the action callbacks can call the activity's
	 * people-operation methods directly.
	 */
	private SearchPeopleActivity mActivity;
	/**
	 * Holds the most recently built confirmation dialog; each click replaces it, so it only refers
	 * to the latest one.
	 */
	private CustomDialog mCustomDialog;

	public SearchPeopleAdapter(Context context, List<CompanyPeople> datas) {
		super(context, datas);
		// The context must be a SearchPeopleActivity; any other context throws ClassCastException
		// here.
		mActivity = (SearchPeopleActivity) context;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_search_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final CompanyPeople entity,
			int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		// The refund tag shows only for status 1 or 2 and never for channel type 3; for example,
		// status 2 with channel 3 hides it.
		holder.mTvState.setVisibility((entity.getStatus() == 1 || entity.getStatus() == 2)&&entity.getChannelType()!=3 ? View.VISIBLE
				: View.GONE);
		// Any status other than 1 or 2 gets an empty label, which matches the hidden tag above.
		holder.mTvState.setText(entity.getStatus() == 1 ? "可返费" : entity.getStatus() == 2 ? "已返费" : "");
		holder.mTvDate.setText(entity.getUpdateTime());
		holder.mTvAge.setText(entity.getSex() + "-" + entity.getAge() + "岁");
		holder.mTvCompany.setText(entity.getCompanyName()+"-" + entity.getJobName());
		// State codes 2, 7, 4 and 5 each have their own label; other codes get an empty string
		// unless the next check overrides it.
		holder.mTvStatus.setText(entity.getState() == 2 ? "报名" : entity.getState() == 7 ? "面试"
				: entity.getState() == 4 ? "入职" : entity.getState() == 5 ? "离职" : "");
		// States 8 to 12 all display the same loss label, overwriting the empty text set just
		// above.
		if(entity.getState()>7 && entity.getState()<=12){
			holder.mTvStatus.setText("流失");
		}
		// The return-fee field is parsed as HTML, so markup in it is rendered rather than shown
		// literally.
		holder.mTvReturnFee.setText(Html.fromHtml(entity.getReturnFee()));
		// The return-fee button hides when all three day amounts and the manager amount are zero,
		// or for channel type 3; on other channels, any one non-zero amount shows it.
		holder.mBtnReturnFee.setVisibility((entity.getDay1() == 0 && entity.getDay2() == 0 && entity.getDay3() == 0
				&& entity.getManagerMoney() == 0)||entity.getChannelType()==3 ? View.GONE : View.VISIBLE);
		
		// State 2 and state 7 rows show two actions and one divider, and hide the third action and
		// the second divider.
		if (entity.getState() == 2) {
			holder.mTvOperation1.setVisibility(View.VISIBLE);
			holder.mTvOperation2.setVisibility(View.VISIBLE);
			holder.mTvOperation3.setVisibility(View.GONE);
			holder.mVLine1.setVisibility(View.VISIBLE);
			holder.mVLine2.setVisibility(View.GONE);
			holder.mTvOperation1.setText("流失");
			holder.mTvOperation2.setText("面试通过");
		}
		if (entity.getState() == 7) {
			holder.mTvOperation1.setVisibility(View.VISIBLE);
			holder.mTvOperation2.setVisibility(View.VISIBLE);
			holder.mTvOperation3.setVisibility(View.GONE);
			holder.mVLine1.setVisibility(View.VISIBLE);
			holder.mVLine2.setVisibility(View.GONE);
			holder.mTvOperation1.setText("流失");
			holder.mTvOperation2.setText("入职");
		}
		// Only state 4 uses all three actions with both dividers.
		if (entity.getState() == 4) {
			holder.mTvOperation1.setVisibility(View.VISIBLE);
			holder.mTvOperation2.setVisibility(View.VISIBLE);
			holder.mTvOperation3.setVisibility(View.VISIBLE);
			holder.mVLine1.setVisibility(View.VISIBLE);
			holder.mVLine2.setVisibility(View.VISIBLE);
			holder.mTvOperation1.setText("删除");
			holder.mTvOperation2.setText("离职");
			holder.mTvOperation3.setText("达到返费条件");
		}
		// Left or lost rows show a single delete action with no dividers.
		if (entity.getState() == 5 || (entity.getState()>7 && entity.getState()<=12)) {
			holder.mTvOperation1.setVisibility(View.VISIBLE);
			holder.mTvOperation2.setVisibility(View.GONE);
			holder.mTvOperation3.setVisibility(View.GONE);
			holder.mVLine1.setVisibility(View.GONE);
			holder.mVLine2.setVisibility(View.GONE);
			holder.mTvOperation1.setText("删除");
		}

		// entity is captured per binding, so a recycled row gets fresh listeners that point at its
		// current item rather than the one it showed before.
		holder.mBtnDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				intent.putExtra("userId", entity.getId());
				mContext.startActivity(intent);
			}
		});

		holder.mBtnReturnFee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives this entity; when it calls refresh, the activity's onRefresh
				// runs so the list can be reloaded.
				ChangePeopleReturnFeeDialog dialog=new ChangePeopleReturnFeeDialog(mContext, entity);
				dialog.setOnRefreshListener(new ChangePeopleReturnFeeDialog.OnRefreshListener() {
					
					@Override
					public void refresh() {
						((SearchPeopleActivity)mContext).onRefresh();
						
					}
				});
				dialog.show();
			}
		});

		holder.mTvOperation1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For states 2 and 7 the first action marks the person lost; for every other state
				// it deletes, matching the labels set above.
				if (entity.getState() == 2 || entity.getState() == 7) {
					mCustomDialog = new CustomDialog(mContext);
					mCustomDialog.init("提示", "操作选择的工友流失吗?", "取消", "确定", new OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, Type type) {
							dialog.dismiss();
							// Marking someone lost takes two confirmations: only the right button
							// of the first dialog opens a second dialog with a text field for the
							// reason.
							if (type == Type.RIGHT) {
								// ask for the reason before marking as lost
								mCustomDialog = new CustomDialog(mContext, CustomDialog.ContentType.EDITTEXT);
								mCustomDialog.init("提示", "请输入面试未通过原因", "取消", "确定",
										new OnCustomDialogClickListener() {
									@Override
									public void onClick(CustomDialog dialog, Type type) {
										dialog.dismiss();
										if (type == Type.RIGHT) {
											// An empty reason is sent as an empty string; the
											// enroll id, not the person id, identifies the record.
											mActivity.joinFail(entity.getEnrollId(),
													EmptyUtil.isEmpty(dialog.getEtContent()) ? "" : dialog.getEtContent());
										}
									}
								}).show();
							}
						}
					}).show();

				} else {
					mCustomDialog = new CustomDialog(mContext);
					mCustomDialog.init("提示", "操作选择的工友删除吗?", "取消", "确定", new OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, Type type) {
							dialog.dismiss();
							if (type == Type.RIGHT) {
								mActivity.delete(entity.getEnrollId());
							}
						}
					}).show();
				}
			}
		});

		holder.mTvOperation2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second action depends on state: 2 confirms an interview pass, 7 picks a join
				// date, and 4 picks a leave date; other states do nothing.
				if (entity.getState() == 2) {
					mCustomDialog = new CustomDialog(mContext);
					mCustomDialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定", new OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, Type type) {
							dialog.dismiss();
							if (type == Type.RIGHT) {
								mActivity.interviewPass(entity.getEnrollId());
							}
						}
					}).show();
				} else if (entity.getState() == 7) {
					DateDialog dateDialog = new DateDialog(mContext);
					dateDialog.setTitle("选择入职时间");
					dateDialog.setOnDateClickListener(new OnDateClickListener() {
						@Override
						public void onClick(int mYear, int mMonth, int mDay) {
							// Month and day are zero-padded to two digits, so month 3 and day 12
							// give year-03-12; the picker's month value is used as delivered.
							mActivity.join(entity.getEnrollId(),
									mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "-"
											+ (mDay < 10 ? ("0" + mDay) : mDay));
						}
					});
					dateDialog.show();
				} else if (entity.getState() == 4) {
					DateDialog dateDialog = new DateDialog(mContext);
					dateDialog.setTitle("选择离职时间");
					dateDialog.setOnDateClickListener(new OnDateClickListener() {
						@Override
						public void onClick(int mYear, int mMonth, int mDay) {
							// Uses the same zero-padded year-month-day format as the join date.
							mActivity.quit(entity.getEnrollId(),
									mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "-"
											+ (mDay < 10 ? ("0" + mDay) : mDay));
						}
					});
					dateDialog.show();
				}
			}
		});

		holder.mTvOperation3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only state 4 rows react; the scan looks for a return-fee entry with rest at or
				// below zero and state 0, and stops at the first one.
				if (entity.getState() == 4) {
					boolean isAdd = false;
					for (ReturnFee returnFee : entity.getReturnFees()) {
						if (returnFee.getRest() <= 0 && returnFee.getState() == 0) {
							isAdd = true;
							break;
						}
					}
					if (isAdd) {
						// The target screen takes a list, so the single person is wrapped in a
						// one-element ArrayList under the extra people.
						ArrayList<CompanyPeople> peoples = new ArrayList<CompanyPeople>();
						peoples.add(entity);
						Intent intent = new Intent(mContext, ReturnFeeActivity.class);
						intent.putExtra("people", peoples);
						// Started from the activity with request code 0 so the result comes back
						// to SearchPeopleActivity.
						mActivity.startActivityForResult(intent, 0);
					} else {
						// When no entry qualifies, nothing is launched and only the toast appears.
						Toast.makeText(mContext, "暂无达到返费信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_search_people_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_search_people_tv_state)
		TextView mTvState;
		@Id(id = R.id.listitem_search_people_tv_date)
		TextView mTvDate;
		@Id(id = R.id.listitem_search_people_tv_age)
		TextView mTvAge;
		@Id(id = R.id.listitem_search_people_tv_company)
		TextView mTvCompany;
		@Id(id = R.id.listitem_search_people_tv_status)
		TextView mTvStatus;
		@Id(id = R.id.listitem_search_people_tv_return_fee)
		TextView mTvReturnFee;
		@Id(id = R.id.listitem_search_people_btn_detail)
		Button mBtnDetail;
		@Id(id = R.id.listitem_search_people_btn_return_fee)
		Button mBtnReturnFee;
		@Id(id = R.id.listitem_search_people_tv_operation1)
		TextView mTvOperation1;
		@Id(id = R.id.listitem_search_people_tv_operation2)
		TextView mTvOperation2;
		@Id(id = R.id.listitem_search_people_tv_operation3)
		TextView mTvOperation3;
		
		@Id(id = R.id.listitem_search_people_v_line1)
		View mVLine1;
		@Id(id = R.id.listitem_search_people_v_line2)
		View mVLine2;
	}
}
