package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.MoneyRecord;

import java.util.ArrayList;

/** 活动资金记录 */
public class CapitalAdapter extends BaseHolderAdapter<MoneyRecord> {

	public CapitalAdapter(Context context, int layoutId, ArrayList<MoneyRecord> list) {
		super(context, layoutId, list);
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		MoneyRecord item = mArrayList.get(position);
		TextView tvContent = (TextView) holder.get(convertView, R.id.tv_capital_content);
		TextView tvMoney = (TextView) holder.get(convertView, R.id.tv_capital_money);
		TextView tvTime = (TextView) holder.get(convertView, R.id.tv_capital_time);
		tvContent.setText(item.getContent());
		// plusminus 1 is income (收入), anything else expense (支出)
		tvMoney.setText((item.getPlusminus() == 1 ? "+" : "-") + item.getMoney());
		tvTime.setText(item.getUpdatetime());
	}
}
