/*
 * Fills one bill list row with its amount and time index, then sets the state text, the state icon
 * and the visibility of the action button from getReMoneyId. getLayoutResId and getViewHolder
 * supply the row layout and the holder whose @Id-annotated fields name its views.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.BillInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class BillAdapter extends BaseViewHolderAdapter<BillInfo> {

	public BillAdapter(Context context, List<BillInfo> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final BillInfo info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// Both branches below replace this text, so the state text that stays on screen always
		// comes from getReMoneyId.
		holder.mTvState.setText(info.getState());
		holder.mTvMoney.setText(info.getMoney());
		holder.mTvDate.setText(info.getTimeIndex());
		// A value of exactly "1" marks the bill unpaid, which shows the button and the unpaid
		// icon. Any other value hides the button and shows the paid text and icon.
		if (info.getReMoneyId().equals("1")) {
			holder.mBtnBill.setVisibility(View.VISIBLE);
			holder.mTvState.setText("未支付");
			holder.mIvState.setImageResource(R.drawable.ic_list_service_fail_bule);
		} else {
			holder.mBtnBill.setVisibility(View.GONE);
			holder.mTvState.setText("已支付");
			holder.mIvState.setImageResource(R.drawable.ic_return_applyed);
		}
		holder.mLlBill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_bill;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.bill_iv_state)
		private ImageView mIvState;
		@Id(id = R.id.bill_tv_state)
		private TextView mTvState;
		@Id(id = R.id.bill_tv_money)
		private TextView mTvMoney;
		@Id(id = R.id.bill_tv_time)
		private TextView mTvDate;
		@Id(id = R.id.bill_LL)
		private LinearLayout mLlBill;
		@Id(id = R.id.bill_btn_go)
		private Button mBtnBill;
	}

}
