/*
 * Binds each WithdrawalInfo record to a row showing its deal type, service name, date, status and
 * signed amount. The type and status labels come from Utils lookups keyed by the numeric dealName
 * and dealState strings, and the amount's sign is chosen from dealName together with plusminus.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.WithdrawalInfo;
import com.aldevik.util.Utils;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class WithdrawalAdapter extends
		BaseViewHolderAdapter<WithdrawalInfo> {

	public WithdrawalAdapter(Context context,
			List<WithdrawalInfo> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup arg0, View convertView,
			Object viewHolder, WithdrawalInfo info, int pos) {
		ViewHolder holder=(ViewHolder)viewHolder;
		// dealName must parse as an integer; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException and the row fails to bind.
		holder.mTvType.setText(Utils.getPayType(Integer.valueOf(info.getDealName())));
		holder.mTvName.setText(info.getDealServceName());
		// Shows the month and day; a dealTime under 10 characters throws.
		holder.mTvTime.setText(info.getDealTime().substring(5, 10));
		// The state icon is hidden at the start of every bind, so a recycled row does not keep an
		// earlier icon; only getzhufuType is handed the view afterwards.
		holder.mIvState.setVisibility(View.GONE);
		// dealName 2 with dealState 0 shows a fixed status text. Any other pair goes to
		// getzhufuType, which also needs dealState to parse as an integer.
		if (info.getDealName().equals("2")&&info.getDealState().equals("0")) {
			holder.mTvState.setText("提现中");
		}else {
			holder.mTvState.setText(Utils.getzhufuType(Integer.valueOf(info.getDealName())
					,Integer.valueOf(info.getDealState()),holder.mIvState,false));	
		}
		// A minus sign is shown for dealName 2 or 4, for 5 with plusminus 2, and for 3 with
		// plusminus 2; everything else, including 5 with plusminus 1, gets a plus. For example,
		// dealName 3 with plusminus 1 falls through to the final branch and shows a plus.
		if (info.getDealName().equals("2")||info.getDealName().equals("4")||(info.getDealName().equals("5")&&info.getPlusminus()==2)) {
			holder.mTvMoney.setText(Html.fromHtml("<font color='#F98200'>-  ￥" + info.getDealMoney()+ "</font>"));
		}else if (info.getDealName().equals("5")&&info.getPlusminus()==1) {
			holder.mTvMoney.setText(Html.fromHtml("<font color='#F98200'>+  ￥" + info.getDealMoney()+ "</font>"));
		}
		else if (info.getDealName().equals("3")&&info.getPlusminus()==2) {
			holder.mTvMoney.setText(Html.fromHtml("<font color='#F98200'>-  ￥" + info.getDealMoney()+ "</font>"));
		}
		else {
			holder.mTvMoney.setText(Html.fromHtml("<font color='#F98200'>+  ￥" + info.getDealMoney()+ "</font>"));
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listview_withdrawal_record;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder{
		/**
		 * 时间布居
		 */
		@Id(id = R.id.withdrawal_record_ll_layout)
		private LinearLayout mLlayout;
		
		/**
		 * 类型
		 */
		@Id(id = R.id.withdrawal_record_tv_type)
		private TextView mTvType;
		
		/**
		 * 机构名称
		 */
		@Id(id = R.id.withdrawal_record_tv_Name)
		private TextView mTvName;
		
		/**
		 * 时间
		 */
		@Id(id = R.id.withdrawal_record_tv_time)
		private TextView mTvTime;
		
		/**
		 * 状态
		 */
		@Id(id = R.id.withdrawal_record_tv_state)
		private TextView mTvState;
		
		/**
		 * 金额
		 */
		@Id(id = R.id.withdrawal_record_tv_Money)
		private TextView mTvMoney;
		@Id (id =R.id.dealdetail_stateiv)
		private ImageView mIvState;
	}
}
