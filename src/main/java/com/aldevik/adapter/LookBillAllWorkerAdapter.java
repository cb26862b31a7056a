/*
 * Binds one row per worker in a bill: name, status text, check-in to check-out span, and return
 * pay rendered from HTML. Tapping the row opens that worker's detail page by user id. The
 * return-money button opens a pay-update dialog for the row's rebate number and enrollment id.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.bean.LookBillAllWorkerInfo;
import com.aldevik.dialog.UpdataPayDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class LookBillAllWorkerAdapter extends BaseViewHolderAdapter<LookBillAllWorkerInfo> {
	public LookBillAllWorkerAdapter(Context context, List<LookBillAllWorkerInfo> datas) {
		super(context, datas);
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final LookBillAllWorkerInfo info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(info.getTruename());
		holder.mTvState.setText(info.getStatus_str());
		// Drops the first five characters of each time, for example the "YYYY-" of a "YYYY-MM-DD
		// hh:mm" value. An empty time (one who has not left yet) shows as nothing.
		holder.mTvTime.setText(info.getTimein().substring(Math.min(5, info.getTimein().length())) + "—"
				+ info.getTimeout().substring(Math.min(5, info.getTimeout().length())));
		// The return-pay string is parsed as HTML, so tags in it show as styled text rather than
		// literally.
		holder.mTvReturnPay.setText(Html.fromHtml(info.getReturnpay()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the worker's user id under "userId", the same key that
				// JoinQuitDeleteAdapter uses to open this detail page.
				mContext.startActivity(new Intent(mContext,
						PeopleDetailActivity.class).putExtra("userId",
						info.getUserId()));
			}
		});
		holder.mBtnReturnMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built fresh on each tap from the row's rebate number and
				// enrollment id, so it always acts on the row that was tapped.
				new UpdataPayDialog(mContext, info.getFanli_bianhao(),
						info.getBaomingid()).show();
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_look_bill_all_workers;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * The check box and state image are bound from the layout but not set by fillContent.
	 */
	class ViewHolder {
		@Id(id = R.id.listitem_look_all_box)
		private CheckBox mBoxBtn;
		@Id(id = R.id.listitem_look_all_iv_state)
		private ImageView mIvState;
		@Id(id = R.id.listitem_look_all_tv_name)
		private TextView mTvName;
		@Id(id = R.id.listitem_look_all_tv_state)
		private TextView mTvState;
		@Id(id = R.id.listitem_look_all_time)
		private TextView mTvTime;
		@Id(id = R.id.listitem_look_all_tv_return_pay)
		private TextView mTvReturnPay;
		@Id(id = R.id.listitem_look_btn_return_money)
		private Button mBtnReturnMoney;
	}

}
