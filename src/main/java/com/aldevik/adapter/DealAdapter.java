/*
 * Binds one DealDetailInfo to each list row and sends row taps to a detail screen. initViewContent
 * runs after the base adapter's own binding and finds the row's views through the inherited
 * holder. It sets type, status, service name, signed amount and month-day, then installs a click
 * listener. The listener reads usebalance and balance only when tapped, so values given through
 * setBalance and setUsebalance after binding still reach the withdrawal screen.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.finance.RecordDetailActivity;
import com.aldevik.finance.TakeMoneyDetailActivity;
import com.aldevik.info.DealDetailInfo;
import com.aldevik.tool.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** 交易明细 */
public class DealAdapter extends BaseHolderAdapter<DealDetailInfo> {

	double usebalance;
	double balance;
	/**
	 * Same list object that is given to the base class; rows are read from it by position.
	 */
	private List<DealDetailInfo> list;
	Context context;

	public DealAdapter(Context context, int resource,
			ArrayList<DealDetailInfo> list) {
		super(context, resource, list);

		this.list = list;
		this.context = context;

	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);

		final DealDetailInfo item = list.get(position);

		TextView tvPayname = (TextView) this.holder.get(convertView,
				R.id.tv_fragment_deal_item_type);

		TextView tvType = (TextView) this.holder.get(convertView,
				R.id.tv_fragment_deal_item_state);

		TextView tvProduct = (TextView) this.holder.get(convertView,
				R.id.tv_fragment_deal_item_service); // 服务名

		TextView tvMoney = (TextView) this.holder.get(convertView,
				R.id.tv_fragment_deal_money);
		// 日
		TextView tvDate = (TextView) this.holder.get(convertView,
				R.id.tv_fragment_deal_item_date);
		ImageView ivArrow = (ImageView) this.holder.get(convertView,
				R.id.iv_fragment_deal_arrow);// 箭头

		LinearLayout ll1 = (LinearLayout) this.holder.get(convertView,
				R.id.ll1);

		// getDealName must be a numeric string, because Integer.valueOf throws
		// NumberFormatException otherwise; the same holds for getDealState below.
		tvPayname.setText(AppUtils.getPayType(Integer.valueOf(item
				.getDealName())));

		// 判断提现中
		if (item.getDealName().equals("2") && item.getDealState().equals("0")) {
			tvType.setText("提现中");
		} else {

			// getzhufuType receives the arrow view, but the next line hides the arrow no matter
			// what that call did with it.
			tvType.setText(AppUtils.getzhufuType(
					Integer.valueOf(item.getDealName()),
					Integer.valueOf(item.getDealState()), ivArrow, false));
			ivArrow.setVisibility(View.INVISIBLE);
		}

		tvProduct.setText(item.getDealServceName()); // 服务名字

		// 判断金额正负号
		if (item.getDealName().equals("2") || item.getDealName().equals("4")
				|| (item.getDealName().equals("5") && item.getPlusminus() == 2)) { // 提现
																					// -(负)
			tvMoney.setText(Html.fromHtml("<font color='#F98200'>-  " + '\uFFE5'
					+ item.getDealMoney() + "</font>"));
		} else if (item.getDealName().equals("5") && item.getPlusminus() == 1) {
			// Sign rule overall: minus for names 2 and 4, and for 5 or 3 when getPlusminus() is 2.
			// Every other case, for example name 3 with plusminus 1, falls through to plus. This
			// branch and the final else render the same text.
			tvMoney.setText(Html.fromHtml("<font color='#F98200'>+  " + '\uFFE5'
					+ item.getDealMoney() + "</font>"));
		} else if (item.getDealName().equals("3") && item.getPlusminus() == 2) {
			tvMoney.setText(Html.fromHtml("<font color='#F98200'>-  " + '\uFFE5'
					+ item.getDealMoney() + "</font>"));
		} else {
			tvMoney.setText(Html.fromHtml("<font color='#F98200'>+  " + '\uFFE5'
					+ item.getDealMoney() + "</font>"));
		}

		// Only month and day are shown, in MM-dd form.
		tvDate.setText(AppUtils.getTimeMonthDay(item.getDealTime(), "MM-dd"));

		ll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 判断提现中
				if (item.getDealName().equals("2")
						&& item.getDealState().equals("0")) {

					// Same withdrawal-in-progress test as at bind time. That case opens
					// TakeMoneyDetailActivity with the deal time, both balances and the ketixian
					// value. Every other deal hands the whole item to RecordDetailActivity.
					Intent intent = new Intent(context,
							TakeMoneyDetailActivity.class);
					intent.putExtra("time", item.getDealTime());
					intent.putExtra("usebalance", usebalance);
					intent.putExtra("balance", balance);
					intent.putExtra("ketixian", item.getKetixian());

					context.startActivity(intent);
				} else {

					Intent intent = new Intent(context,
							RecordDetailActivity.class);
					// Passing the item as an extra requires DealDetailInfo to be Serializable or
					// Parcelable.
					intent.putExtra("info", item);
					context.startActivity(intent);

				}

			}
		});

	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setUsebalance(double usebalance) {
		this.usebalance = usebalance;
	}

}
