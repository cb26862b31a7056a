/*
 * Binds each arrears bill record into one list row showing the bill period, company name and
 * amount, and styles the row by payment state. getLayoutResId and getViewHolder supply the row
 * layout and the holder whose @Id-annotated fields name the views in it, and fillContent writes
 * one record into that holder. Tapping a row opens ArrearsBillDetailsActivity with the record's
 * identifiers as extras.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.ArrearsBillDetailsActivity;
import com.aldevik.bean.ArrearstoBillInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ArrearsToBillAdapter extends BaseViewHolderAdapter<ArrearstoBillInfo> {
	
	public ArrearsToBillAdapter(Context context, List<ArrearstoBillInfo> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final ArrearstoBillInfo info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// The bill time is placed inside parentheses after the fixed statement label, so a time of
		// "T" shows as the label followed by "(T)".
		holder.mTvTime.setText("对账单("+info.getBillTime()+")");
		holder.mTvCompanyName.setText(info.getBillCompanyName());
		holder.mTvBillPay.setText(info.getBillPay());        
		
		// Only the exact string "1" counts as unpaid and gets the orange style on both the state
		// label and the amount; every other value gets the blue paid style.
		if (info.getFanfeiState().equals("1")) {
			holder.mTvState.setText("待支付"); 
			holder.mTvState.setBackgroundResource(R.drawable.btn_orange_line_white_bg);
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.orange_text));
			holder.mTvBillPay.setTextColor(mContext.getResources().getColor(R.color.orange_text));
			// Padding is set again after setBackgroundResource because setting a new background
			// drawable can replace the view's padding with the drawable's own.
			holder.mTvState.setPadding(4, 4, 4, 4);
		}else {
			holder.mTvState.setText("已支付"); 
			holder.mTvState.setBackgroundResource(R.drawable.btn_blue_line_white_bg);
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.blue));
			holder.mTvBillPay.setTextColor(mContext.getResources().getColor(R.color.blue));
			holder.mTvState.setPadding(4, 4, 4, 4);
		}
		
		// The listener is replaced on every bind because rows are recycled, and the final info
		// makes the closure open the record bound to this row.
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "from" is always 1 from this list; the details screen also receives this
				// record's id, state, time and ids string.
				mContext.startActivity(new Intent(mContext,ArrearsBillDetailsActivity.class).putExtra("from", 1)
						.putExtra("huangyeid", info.getHuangyeid())
						.putExtra("fanfeistate", info.getFanfeiState())
						.putExtra("time", info.getBillTime())
						.putExtra("ids", info.getIds()));
			}
		});
		
	};
	
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_arrears_to_bill;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	class ViewHolder{
		@Id(id=R.id.arrears_to_bill_ll_root)
		private LinearLayout mLlRoot;
		@Id(id=R.id.arrears_to_bill_tv_time)
		private TextView mTvTime;
		@Id(id=R.id.arrears_to_bill_tv_state)
		private TextView mTvState;
		@Id(id=R.id.arrears_to_bill_tv_pay)
		private TextView mTvBillPay;
		@Id(id=R.id.arrears_to_bill_tv_companyName)
		private TextView mTvCompanyName;
	}
	
}
