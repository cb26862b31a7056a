/*
 * Shows FrozenInfo rows: name, a state text produced by Utils.getStateStr, the company, the
 * sender, a shortened time, and a money line built as HTML. The money line has four forms. A
 * management-fee item and a day-based return item are each shown with or without a platform fee.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.FrozenInfo;
import com.aldevik.util.Utils;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class FrozenAdapter extends BaseViewHolderAdapter<FrozenInfo> {

	public FrozenAdapter(Context context, List<FrozenInfo> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_frozen;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View view,
			Object viewholder, FrozenInfo item, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		holder.mTvName.setText(item.getName());
		// Utils.getStateStr receives the state ImageView and false together with the state string,
		// so any icon change happens inside that call. Its returned text fills the label.
		holder.mTvState.setText(Utils.getStateStr(item.getStateStr(), holder.mIvState, false));
		holder.mTvCompanyName.setText(item.getCompanyStr());
		holder.mTvSendName.setText(item.getFaqiStr());
		// After trimming, characters 5 through 9 are kept. A value shaped like "YYYY-MM-DD hh:mm"
		// becomes "MM-DD". A trimmed string shorter than 10 characters makes substring throw
		// StringIndexOutOfBoundsException.
		holder.mTvTime.setText(item.getTimeStr().trim().substring(5, 10));
		// Whether zpMoney contains 管理费 chooses the per-month form; otherwise the day-based return
		// form is used.
		if(item.getZpMoney().contains("管理费")){
			// The platform fee is appended only when pingtaipay is non-empty and parses above
			// zero: "0" or "-2" are left off, while "50" is shown. The || short-circuits, so an
			// empty value is never parsed. A non-numeric value makes Float.parseFloat throw
			// NumberFormatException.
			if(TextUtils.isEmpty(item.getPingtaipay()) || Float.parseFloat(item.getPingtaipay())<=0){
				holder.mTvZpMoney.setText(Html.fromHtml("<font color='#333333'>"+item.getZpMoney()+"</font><font color='#F98200'>"+item.getMoneyStr()+"</font>元/月/人"));
			}else{
				holder.mTvZpMoney.setText(Html.fromHtml("<font color='#333333'>"+item.getZpMoney()+"</font><font color='#F98200'>"+item.getMoneyStr()+"</font>元/月/人,平台费<font color='#F98200'>"+item.getPingtaipay()+"</font>元"));
			}
		}else{
			if(TextUtils.isEmpty(item.getPingtaipay()) || Float.parseFloat(item.getPingtaipay())<=0){
				// The day-based form reads zpMoney, then zpMoneyStr as the number of days, then
				// moneyStr as the returned amount, with the same platform-fee test as the first
				// form.
				holder.mTvZpMoney.setText(Html.fromHtml("<font color='#333333'>"+item.getZpMoney()+"</font><font color='#F98200'>"+item.getZpMoneyStr()+"</font>天返<font color='#F98200'>"+item.getMoneyStr()+"</font>元"));
			}else{
				holder.mTvZpMoney.setText(Html.fromHtml("<font color='#333333'>"+item.getZpMoney()+"</font><font color='#F98200'>"+item.getZpMoneyStr()+"</font>天返<font color='#F98200'>"+item.getMoneyStr()+"</font>元,平台费<font color='#F98200'>"+item.getPingtaipay()+"</font>元"));
			}
		}
	}

	class ViewHolder {
		@Id(id = R.id.frozen_tv_name)
		private TextView mTvName;
		@Id(id = R.id.frozen_tv_state)
		private TextView mTvState;
		@Id(id = R.id.frozen_tv_com_name)
		private TextView mTvCompanyName;
		@Id(id = R.id.frozen_tv_send_name)
		private TextView mTvSendName;
		@Id(id = R.id.frozen_tv_time)
		private TextView mTvTime;
		@Id(id = R.id.frozen_tv_money)
		private TextView mTvZpMoney;
		@Id(id = R.id.frozen_iv_state)
		private ImageView mIvState;
	
	}

}
