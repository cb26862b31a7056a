package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.finance.LookBillListActivity;
import com.aldevik.info.RefundRecord;

import java.util.ArrayList;

/** 账单明细：一个送人门店在一家企业的返费对名单；点开看名单里的工友 */
public class BillDetailsAdapter extends BaseHolderAdapter<RefundRecord> {

	public BillDetailsAdapter(Context context, int layoutId, ArrayList<RefundRecord> list) {
		super(context, layoutId, list);
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		final RefundRecord item = mArrayList.get(position);
		((TextView) holder.get(convertView, R.id.tv_billdetails_send)).setText(item.getServiceName());
		((TextView) holder.get(convertView, R.id.tv_billdetails_company)).setText(item.getCompanyName());
		((TextView) holder.get(convertView, R.id.tv_billdetails_people)).setText(item.getReMoneyNum() + "人");
		((TextView) holder.get(convertView, R.id.tv_billdetails_money)).setText(item.getReMoney() + "元");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, LookBillListActivity.class).putExtra("id", item.getId()));
			}
		});
	}
}
