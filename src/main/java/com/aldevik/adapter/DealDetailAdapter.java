/*
 * Renders transaction records as rows with a type label, service name, time, status and a signed
 * amount. Tapping a row opens either a withdrawal-detail screen or a general record-detail screen.
 * usebalance and balance come from the setters and are only forwarded to the withdrawal screen,
 * staying 0.0 if never set. getDealName holds a numeric type code parsed with Integer.valueOf, so
 * a non-numeric value throws NumberFormatException while a row is bound.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.TradRecordDetailAcivity;
import com.aldevik.activity.WithdrawalDetailActivity;
import com.aldevik.bean.DealDetailInfo;
import com.aldevik.util.Utils;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class DealDetailAdapter extends BaseViewHolderAdapter<DealDetailInfo> {
	/**
	 * This value is passed unchanged to WithdrawalDetailActivity; this class does no arithmetic on
	 * it.
	 */
	private double usebalance;
	private double balance;
	public DealDetailAdapter(Context context, List<DealDetailInfo> datas) {
		super(context, datas);
		
	}
	
	public void setUsebalance(double usebalance) {
		this.usebalance = usebalance;
	}
	
	public void setBalance(double balance) {
		this.balance = balance;
	}

	@Override
	protected void fillContent(ViewGroup parent, View view, Object viewholder,
			final DealDetailInfo info, int position) {
		ViewHolder holder=(ViewHolder) viewholder;
		holder.mTvName.setText(Utils.getPayType(Integer.valueOf(info.getDealName())));
		holder.mTvSendName.setText(info.getDealServceName());
		holder.mTvTime.setText(info.getDealTime());
		// Type "2" with state "0" gets the fixed label "提现中" (withdrawing). The same condition
		// decides the click target below. Every other record gets its label from
		// Utils.getzhufuType, and then its icon is hidden with INVISIBLE, which keeps its space in
		// the layout.
		if(info.getDealName().equals("2")&&info.getDealState().equals("0")){
			holder.mTvState.setText("提现中");
		}else{
			holder.mTvState.setText(Utils.getzhufuType(Integer.valueOf(info.getDealName()), Integer.valueOf(info.getDealState()), holder.mIvState, false));
			holder.mIvState.setVisibility(View.INVISIBLE);
		}
		
		// Sign rule: "-" for type 2, for type 4, and for types 5 and 3 when plusminus is 2. "+"
		// for type 5 with plusminus 1 and for everything else, so type "3" with plusminus 1 shows
		// "+". Each amount is wrapped in an orange font tag through Html.fromHtml.
		if(info.getDealName().equals("2")||info.getDealName().equals("4")||(info.getDealName().equals("5")&&info.getPlusminus()==2)){
			holder.mTvpay.setText(Html.fromHtml("<font color='#F98200'>-  ￥"+info.getDealMoney()+"</font>"));
		}else if(info.getDealName().equals("5")&&info.getPlusminus()==1){
			holder.mTvpay.setText(Html.fromHtml("<font color='#F98200'>+  ￥"+info.getDealMoney()+"</font>"));
		}else if(info.getDealName().equals("3")&&info.getPlusminus()==2){
			holder.mTvpay.setText(Html.fromHtml("<font color='#F98200'>-  ￥"+info.getDealMoney()+"</font>"));
		}else{
			holder.mTvpay.setText(Html.fromHtml("<font color='#F98200'>+  ￥"+info.getDealMoney()+"</font>"));
		}
		holder.mLlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A withdrawal in progress opens the withdrawal screen with its time, both
				// balances and getKetixian. Any other record opens the record-detail screen.
				if(info.getDealName().equals("2")&&info.getDealState().equals("0")){
					Intent intent=new Intent(mContext,WithdrawalDetailActivity.class);
					intent.putExtra("time", info.getDealTime());
					intent.putExtra("usebalance", usebalance);
					intent.putExtra("balance", balance);
					intent.putExtra("ketixian", info.getKetixian());
					mContext.startActivity(intent);
				}else{
					Intent intent=new Intent(mContext,TradRecordDetailAcivity.class);
					// The whole record is passed under "info", so DealDetailInfo must be
					// Serializable or Parcelable.
					intent.putExtra("info", info);
					mContext.startActivity(intent);
				}
				
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_deal_detail;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	
	class ViewHolder {
		@Id(id = R.id.dealdetail_state_iv)
		private ImageView mIvState;
		@Id(id = R.id.dealdetail_Name)
		private TextView mTvName;
		@Id(id = R.id.dealdetail_send)
		private TextView mTvSendName;
		@Id(id = R.id.dealdetail_Money)
		private TextView mTvpay;
		@Id(id = R.id.dealdetail_time)
		private TextView mTvTime;
		@Id(id = R.id.dealdetail_tv_state)
		private TextView mTvState;
		@Id(id = R.id.dealdetail_layout)
		private LinearLayout mLlayout;

	}
}
