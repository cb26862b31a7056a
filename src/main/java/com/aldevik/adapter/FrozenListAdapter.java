/*
 * Binds each frozen-account entry to a row showing the name, fee line, state text and icon,
 * company, initiator and frozen time. The fee line is HTML built in one of four shapes and
 * rendered with Html.fromHtml. The shape depends on whether the fee type text mentions 管理费 and
 * whether a positive platform fee exists.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.FrozenInfo;
import com.aldevik.tool.AppUtils;

import java.util.ArrayList;

/**
 * 账户的冻结适配器
 */
public class FrozenListAdapter extends BaseHolderAdapter<FrozenInfo> {
	private ArrayList<FrozenInfo> list;

	public FrozenListAdapter(Context mContext, int viewId,
			ArrayList<FrozenInfo> arrayList) {
		super(mContext, viewId, arrayList);
		this.list = arrayList;
	}

	@Override
	public void initViewContent(View view, final int position) {
		super.initViewContent(view, position);
		TextView mName=(TextView) holder.get(view,R.id.tv_item_list_resume_name);//职位名称
		TextView mMoney=(TextView) holder.get(view,R.id.tv_item_list_resume_feeMoney);//费用
		ImageView mIvState=(ImageView)holder.get(view,R.id.iv_item_list_resume_employState);//状态标识
		TextView mJobState=(TextView) holder.get(view,R.id.tv_item_list_resume_state);//职业状态
		TextView mCompany=(TextView) holder.get(view,R.id.tv_item_list_resume_company);//公司
		TextView mPeople=(TextView) holder.get(view,R.id.tv_item_list_resume_crmman);//发起人
		TextView mFrozenTime=(TextView) holder.get(view,R.id.tv_item_list_resume_workTime);//冻结时间
		FrozenInfo frozen=list.get(position);
		mName.setText(frozen.getName());
		// Fee types containing 管理费 show a monthly per-person amount; all others show a day count
		// followed by a return amount.
		if(frozen.getZpMoney().contains("管理费")){
			// An empty platform fee, or one that parses to zero or less, leaves the platform fee
			// part out; a non-empty value must parse as a float or parseFloat throws.
			if(TextUtils.isEmpty(frozen.getPingtaipay()) || Float.parseFloat(frozen.getPingtaipay())<=0){
				mMoney.setText(Html.fromHtml("<font color='#333333'>"+frozen.getZpMoney()+"</font>"+"<font color='#F98200'>"+frozen.getMoneyStr()+"</font>元/月/人"));
			}else{
				mMoney.setText(Html.fromHtml("<font color='#333333'>"+frozen.getZpMoney()+"</font>"+"<font color='#F98200'>"+frozen.getMoneyStr()+"</font>元/月/人"+",平台费"+"<font color='#F98200'>"+frozen.getPingtaipay()+"</font>元"));
			}
		}else{
			if(TextUtils.isEmpty(frozen.getPingtaipay()) || Float.parseFloat(frozen.getPingtaipay())<=0){
				mMoney.setText(Html.fromHtml("<font color='#333333'>"+frozen.getZpMoney()+"</font>"+"<font color='#F98200'>"+frozen.getZpMoneyStr()+"</font>天返"+"<font color='#F98200'>"+frozen.getMoneyStr()+"</font>元"));
			}else{
				mMoney.setText(Html.fromHtml("<font color='#333333'>"+frozen.getZpMoney()+"</font>"+"<font color='#F98200'>"+frozen.getZpMoneyStr()+"</font>天返"+"<font color='#F98200'>"+frozen.getMoneyStr()+"</font>元,平台费"+"<font color='#F98200'>"+frozen.getPingtaipay()+"</font>元"));
			}
		}
		// AppUtils.getStateStr receives the state text and the icon view, and its returned string
		// becomes the state label.
		String wokstate=AppUtils.getStateStr(frozen.getStateStr(), mIvState,false);
		mJobState.setText(wokstate);
		mCompany.setText(frozen.getCompanyStr());
		mPeople.setText(frozen.getFaqiStr());
		// Trims the time text and shows its five characters at indexes 5 to 9, so the trimmed text
		// needs at least 10 characters.
		mFrozenTime.setText(frozen.getTimeStr().trim().substring(5, 10));
	}
}
