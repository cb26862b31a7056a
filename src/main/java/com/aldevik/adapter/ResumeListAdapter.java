/*
 * Binds each employment record to a row showing the title, state text and icon, fee line, an
 * optional platform fee line and the working period. The fee and platform lines are HTML strings
 * rendered by Html.fromHtml.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.EmploymentRecord;
import com.aldevik.tool.AppUtils;

import java.util.ArrayList;

/**
 * 个人简历适配器
 */
public class ResumeListAdapter extends BaseHolderAdapter<EmploymentRecord> {
	private ArrayList<EmploymentRecord> list;
	private Context context;

	public ResumeListAdapter(Context mContext, int viewId,
			ArrayList<EmploymentRecord> arrayList) {
		super(mContext, viewId, arrayList);
		this.context = mContext;
		this.list = arrayList;
	}

	@Override
	public void initViewContent(View view, int position) {
		super.initViewContent(view, position);
		EmploymentRecord employ=list.get(position);
		TextView mTitle=(TextView) holder.get(view,R.id.tv_item_list_record_title);//标题
		TextView mState=(TextView) holder.get(view,R.id.tv_item_list_record_state);//状态
		TextView mPayType=(TextView) holder.get(view,R.id.tv_item_list_record_payType);//费用
		TextView mTime=(TextView) holder.get(view,R.id.tv_item_workTime);//时间
		TextView mPlatPay=(TextView) holder.get(view, R.id.tv_item_list_record_platPay);//平台费用
		ImageView mIv=(ImageView) holder.get(view, R.id.iv_item_list_record_stateIcon);//状态图标
		mTitle.setText(employ.getName());
		// A new AppUtils instance's getState receives the numeric state and the icon view, and its
		// returned string becomes the state label.
		mState.setText(new AppUtils().getState(employ.getState_int(),mIv));
		String payStr="";
		// Pay type 1 gets the recruitment fee caption; every other value gets the management fee
		// caption.
		if(employ.getPaytype().equals("1")){
			payStr="招 聘 费: ";
		}else{
			payStr="管 理 费: ";
		}
		mPayType.setText(Html.fromHtml(payStr +   "<font color='#333333'>"+employ.getDay()+"天"+"</font>"+"<font color='#F98200'>"+employ.getReMoney()+"</font>"+"<font color='#333333'>"+"元/人"+"</font>"));
		// The platform fee line is hidden when the value is empty or parses to zero or less; a
		// non-empty value must parse as a float.
		if(TextUtils.isEmpty(employ.getPingtaipay())||Float.parseFloat(employ.getPingtaipay())<=0){
			mPlatPay.setVisibility(View.GONE);
		}else{
			mPlatPay.setVisibility(View.VISIBLE);
			mPlatPay.setText(Html.fromHtml("平台使用费: <font color='#F98200'>"+employ.getPingtaipay()+"</font><font color='#333333'>元</font>"));
		}
		// Only records whose state text is 离职 show a range from the entry value to the exit value;
		// all others show the entry value alone.
		if(employ.getState_str().equals("离职")){
			/** 时间 */
			mTime.setText(employ.getInjob()+"至"+employ.getOutjob()); 
		}else{
			/** 时间 */
			mTime.setText(employ.getInjob()); 
		}
	}
}
