/*
 * Binds CheckItemInfo entries into list rows showing the service man, return money, worker count
 * and a state label. The platform money pair is shown only for positive amounts. The whole row
 * opens a details screen through CheckListClickListener.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CheckItemInfo;
import com.aldevik.tool.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends BaseHolderAdapter<CheckItemInfo> {

	private List<CheckItemInfo> list;
	/**
	 * Package-visible because CheckListClickListener starts the details activity from it.
	 */
	Context context;

	public CheckListAdapter(Context context, int holderNameId, ArrayList<CheckItemInfo> mArrayList) {
		super(context, holderNameId, mArrayList);
		list = mArrayList;
		this.context = context;
	}

	@Override
	public void initViewContent(View convertView, int posi) {
		super.initViewContent(convertView, posi);

		final CheckItemInfo checkSonInfo = list.get(posi);

		TextView tv_name = holder.get(convertView, R.id.tv_name);
		TextView tv_workers = holder.get(convertView, R.id.tv_workers);
		TextView tv_state = holder.get(convertView, R.id.tv_state);
		TextView tv_info = holder.get(convertView, R.id.tv_info);

		TextView tv_plat_money = holder.get(convertView, R.id.tv_plat_money);
		TextView tv_plat_tag = holder.get(convertView, R.id.tv_plat_tag);

		RelativeLayout rl = holder.get(convertView, R.id.rl);

		ImageView iv_state = holder.get(convertView, R.id.iv_state);

		tv_name.setText(checkSonInfo.getServiceMan());
		tv_info.setText(Html.fromHtml("<font color='#F98200'>" + checkSonInfo.getReturnMoney() + "</font>" + "元"));
		tv_workers.setText(Html.fromHtml("工友 <font color='#00ADEE'>" + checkSonInfo.getReturnMoneyMans() + "</font> 人"));

		AppUtils mAppUtils = new AppUtils();
		// getState must hold an integer string, or Integer.parseInt throws NumberFormatException;
		// the label returned by getCheckListState goes into tv_state.
		String state = mAppUtils.getCheckListState(Integer.parseInt(checkSonInfo.getState()), iv_state);

		tv_state.setText(state);

		// Empty text short-circuits before parsing. Otherwise "0" or "-1" hides both views and
		// "12.5" shows them, while non-numeric text throws NumberFormatException.
		if (TextUtils.isEmpty(checkSonInfo.getPingTaiMoney()) || Float.parseFloat(checkSonInfo.getPingTaiMoney()) <= 0) {
			tv_plat_money.setVisibility(View.GONE);
			tv_plat_tag.setVisibility(View.GONE);
		} else {
			tv_plat_money.setVisibility(View.VISIBLE);
			tv_plat_tag.setVisibility(View.VISIBLE);

			tv_plat_money.setText(Html.fromHtml("<font color='#F98200'>" + checkSonInfo.getPingTaiMoney() + "</font>" + "元"));
		}

		rl.setOnClickListener(new CheckListClickListener(this, checkSonInfo));

	}

	protected void startActivity(Intent intent) {

	}

}
