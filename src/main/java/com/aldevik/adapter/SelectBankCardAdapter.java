/*
 * Shows the user's bank cards with a single selection mark and tells SelectBankCardActivity which
 * card was tapped. selectPos is the one selected index, shared by setPos, the row binding and the
 * click handler. It starts at 0, so the first card is marked until another is chosen.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.SelectBankCardActivity;
import com.aldevik.bean.BankCardInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

/***
 * 选择银行卡页面-适配器
 */
public class SelectBankCardAdapter extends BaseViewHolderAdapter<BankCardInfo> {

	/**
	 * The same list reference given to the base adapter, kept for the id lookup in setPos.
	 */
	private List<BankCardInfo> datas;
	private int selectPos;

	public SelectBankCardAdapter(Context context, List<BankCardInfo> datas) {
		super(context, datas);
		this.datas = datas;
	}

	/**
	 * Card ids are strings, so the int is compared as its decimal text; if several match, the last
	 * one wins, and with no match the previous selection stays.
	 */
	public void setPos(int cardId) {
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getId().equals(cardId + "")) {
				selectPos = i;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final BankCardInfo info,
			final int position) {

		final ViewHolder holder = (ViewHolder) viewholder;
		if (selectPos == position) {
			holder.mIvSelectBank.setVisibility(View.VISIBLE);
		} else {
			holder.mIvSelectBank.setVisibility(View.GONE);
		}
		holder.mTvCardName.setText(info.getBankName());
		holder.mTvCardNum.setText(info.getIdstr());

		holder.mRlSelectBankRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPos = position;
				notifyDataSetChanged();
				// Shows the mark on the tapped row at once, before the redraw requested by
				// notifyDataSetChanged.
				holder.mIvSelectBank.setVisibility(View.VISIBLE);
				((SelectBankCardActivity) mContext).setBankInfos(info);
			}
		});

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listview_select_bank_card;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.select_bank_item_tv_Name)
		private TextView mTvCardName;
		@Id(id = R.id.select_bank_item_tv_Num)
		private TextView mTvCardNum;
		@Id(id = R.id.select_bank_item_iv_Img)
		private ImageView mIvSelectBank;
		@Id(id = R.id.select_bank_item_root)
		private RelativeLayout mRlSelectBankRoot;
	}

}
