/*
 * Fills each bill row with the amount, the bill time and a paid or unpaid state chosen from
 * getReMoneyId. The row's outer layout opens a bill-detail screen through BillDetailClickListener.
 * The pay button is shown only for unpaid bills and calls back into the hosting activity through
 * BillButtonClickListener. Both listeners read the package-visible context, and
 * BillButtonClickListener casts it to BillActivity, so the adapter has to be built with that
 * activity as its context.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.BillInfo;

import java.util.ArrayList;

public class BillAdapter2 extends BaseHolderAdapter<BillInfo>
	implements android.widget.AdapterView.OnItemClickListener{
	private ArrayList<BillInfo> ArrayList = new ArrayList<BillInfo>();
	Context context;
	
	/**
	 * Labels a time header as today or yesterday when getTimeIndex equals the system's today or
	 * yesterday string, and otherwise shows getTimeIndex itself. A null system string falls
	 * through to the next branch.
	 */
	private void setIndexTime(TextView timeTV, TextView yearTV, BillInfo billInfo) {
		if(billInfo.getSystemTodayTime() !=null &&
				billInfo.getSystemTodayTime().equals(billInfo.getTimeIndex())){
			timeTV.setText("今天");
			timeTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
			yearTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
		}else if(billInfo.getSystemYestodayTime() != null && 
				billInfo.getSystemYestodayTime().equals(billInfo.getTimeIndex())){
			timeTV.setText("昨天");
			timeTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
			yearTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
		}else{
			timeTV.setText(billInfo.getTimeIndex());
			timeTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
			yearTV.setTextColor(context.getResources().getColor(
					R.color.public_orange));
		}
	}

	public BillAdapter2(Context context, int resLayout,
			ArrayList<BillInfo> ArrayList) {
		super(context, resLayout, ArrayList);
		this.context = context;
		this.ArrayList = ArrayList;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
		BillInfo billInfo = (BillInfo)ArrayList.get(position);
		
		TextView moneyTV = holder.get(convertView, R.id.tv_billmoeny);// 账单价格
		ImageView stateIV = holder.get(convertView, R.id.tv_paystateIV);// 支付状态
		TextView stateTV = holder.get(convertView, R.id.tv_paystate);// 支付状态
		// 支付时间
		TextView tiemTV = holder.get(convertView, R.id.tv_paytime);
		// 支付按钮
		Button payBT = holder.get(convertView, R.id.bt_paybill);
		//条目点击
		LinearLayout billLayout = holder.get(convertView, R.id.layout_billitem);
		
		// The state text set here is replaced straight away by the fixed paid or unpaid wording
		// below.
		stateTV.setText(billInfo.getState());
		// A reMoneyId of "1" marks an unpaid bill, which shows the pay button and the unpaid icon.
		// Any other value is shown as paid and hides the button.
		if(billInfo.getReMoneyId().equals("1")){
			payBT.setVisibility(View.VISIBLE);
			stateTV.setText("未支付");
			stateIV.setImageResource(R.drawable.iv_bill_nopay);
		}else{
			payBT.setVisibility(View.GONE);
		    stateTV.setText("已支付");
		    stateIV.setImageResource(R.drawable.iv_quick_pay_bill);
		}
		moneyTV.setText(billInfo.getMoney());
		tiemTV.setText(billInfo.getTimeIndex());
		
		billLayout.setOnClickListener(new BillDetailClickListener(this, billInfo));
		payBT.setOnClickListener(new BillButtonClickListener(this, billInfo, position));
	}

}
