/*
 * Binds each bank card's name and card number into a row prepared by the base holder adapter. A
 * per-row delete button is visible only while the check mode is on. A tap on that button gives the
 * card and its row position to BankCardDeleteListener, which asks for confirmation and ends with
 * the card removed from list.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.BankCardInfo;

import java.util.ArrayList;

/**
 * 银行类型适配器
 */

public class BankCardAdapter2 extends BaseHolderAdapter<BankCardInfo> {

	ArrayList<BankCardInfo> list = null;
	private boolean isCheck;

	private ImageView delete;

	public BankCardAdapter2(Context context, int resLayout,
			ArrayList<BankCardInfo> ArrayList) {
		super(context, resLayout, ArrayList);
		this.list = ArrayList;
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);

		delete = holder.get(convertView, R.id.btn_delete);
		TextView bankTypeTV = holder.get(convertView, R.id.tv_banktype1);// 卡种类
		TextView tv_cardNo = holder.get(convertView, R.id.tv_cardNo);// 卡号（尾号）

		if (isCheck) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		final BankCardInfo info = list.get(position);
		bankTypeTV.setText(info.getBankName());
		tv_cardNo.setText(info.getIdstr());
		
		delete.setOnClickListener(new BankCardDeleteListener(this, info, position));
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * notifyDataSetChanged makes the visible rows run initViewContent again, so each delete button
	 * picks up the new visibility.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		notifyDataSetChanged();
	}

}
