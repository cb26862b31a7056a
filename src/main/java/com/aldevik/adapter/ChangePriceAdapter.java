/*
 * Binds price-change records into rows showing the company, store, part of the time, worker count
 * and state. Consecutive rows of one company are grouped by showing the company name only on the
 * first of them. A contact-service link appears only when the state text contains "拒绝". Tapping it
 * goes through ChangePriceCallListener to the record's service phone.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.ChangePriceInfo;

import java.util.ArrayList;
import java.util.List;

public class ChangePriceAdapter extends BaseHolderAdapter<ChangePriceInfo>{

	private List<ChangePriceInfo> list;
	
	public ChangePriceAdapter(Context context, int resLayout, ArrayList infos) {
		super(context, resLayout, infos);
		this.list = infos;
	}
	
	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
		TextView tvComName = holder.get(convertView, R.id.tv_comname);// 公司名
		TextView tvStore = holder.get(convertView, R.id.tv_worker_store);// 门店
		TextView tvTime = holder.get(convertView, R.id.tv_time);// 时间
		TextView tvPeopleCount = holder.get(convertView, R.id.tv_worker_peoplecount);// 工友数目
		TextView tvState = holder.get(convertView, R.id.tv_worker_state);// 状态
		TextView tvCall = holder.get(convertView, R.id.tv_call);// 联系客服
		
		final ChangePriceInfo info = list.get(position);
		tvComName.setText(info.getComName());
		tvStore.setText(info.getMendianName());
		// Keeps the characters at indices 5 to 10, six in all. getTime must be at least 11
		// characters long, or subSequence throws.
		tvTime.setText(info.getTime().subSequence(5, 11));
		tvPeopleCount.setText(Html.fromHtml("工友<font color='#00ADEE'>" + info.getPeopleCount() + "</font>人"));
		tvState.setText(info.getStateStr());
		
		if(info.getStateStr().contains("拒绝")){
			tvCall.setVisibility(View.VISIBLE);
		}else{
			tvCall.setVisibility(View.GONE);
		}
		
		// Row 0 always shows its company name, and later rows hide it when it equals the previous
		// entry's. For companies A, A, B the name appears on the first and third rows only.
		if(position == 0){
			tvComName.setVisibility(View.VISIBLE);
		}else{
			ChangePriceInfo info2 = mArrayList.get(position-1);
			String comName = info2.getComName();
			if(info.getComName().equals(comName)){
				tvComName.setVisibility(View.GONE);
			}else{
				tvComName.setVisibility(View.VISIBLE);
			}
		}
		
		tvCall.setOnClickListener(new ChangePriceCallListener(this,info));
		
	}

	
}
