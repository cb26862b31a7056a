/*
 * Binds WaitEvaluateInfo entries into rows showing date, level name, supplier, company and return
 * money, and gives each row's button an EvaluateClickListener. The listener stores the tapped
 * index in pos. delete() later removes that index and refreshes, so it depends on a tap having set
 * pos first.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.WaitEvaluateInfo;
import com.aldevik.tool.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter2 extends BaseHolderAdapter<WaitEvaluateInfo> {

	private List<WaitEvaluateInfo> list;

	public EvaluateListAdapter2(Context context, int holderNameId,
			ArrayList<WaitEvaluateInfo> mArrayList) {
		super(context, holderNameId, mArrayList);
		list = mArrayList;

		sp = SpHelper.getInstance(context);
	}

	/**
	 * Defaults to 0, so delete() before any tap removes the first entry.
	 */
	int pos;

	public void delete() {
		// ArrayList.remove(int) removes by index and throws IndexOutOfBoundsException when pos is
		// no longer inside the list.
		mArrayList.remove(pos);
		notifyDataSetChanged();
	}

	@Override
	public void initViewContent(View convertView, int posi) {
		super.initViewContent(convertView, posi);

		final WaitEvaluateInfo info = list.get(posi);

		TextView tv_time = holder.get(convertView, R.id.tv_date);
		TextView tv_type = holder.get(convertView, R.id.tv_type);
		TextView tv_service = holder.get(convertView, R.id.tv_supplier);
		TextView tv_company = holder.get(convertView, R.id.tv_com);
		TextView tv_price = holder.get(convertView, R.id.tv_money);

		Button bt_evaluate = holder.get(convertView,
				R.id.bt_evaluate_evaluate_ing);

		// Shows the characters at indexes 5 through 10 of the date; a string shorter than 11
		// characters throws StringIndexOutOfBoundsException.
		tv_time.setText(info.getDate().subSequence(5, 11));
		tv_type.setText(info.getLevel_name());
		tv_service.setText(info.getServiceSupplier());
		tv_company
				.setText(Html
						.fromHtml("企    业：<font color = '#333333'>"
								+ info.getCompany()
								+ "</font>"));
		tv_price.setText(Html
				.fromHtml("返    费：<font color = '#333333'>"
						+ info.getManNum() + "人返</font>"
								+ "<font color ='#F98200'>"
								+ info.getReturnMoney() + "</font>"
								+ "<font color = '#333333'>元" + "</font>"));

		bt_evaluate.setOnClickListener(new EvaluateClickListener(this, posi,
				info));

	}

	protected SpHelper sp;
}
