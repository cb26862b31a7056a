/*
 * Lists slot entries, each rendered from HTML text with a visible checkbox whose changes go to a
 * PriceCheckListener for that row's position.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.SlotInfo;

import java.util.ArrayList;

public class InfoCheckAdapter extends BaseHolderAdapter<SlotInfo> {

	ArrayList<SlotInfo> mArrayList;

	public InfoCheckAdapter(Context con, int layout,
			ArrayList<SlotInfo> mArrayList) {
		super(con, layout, mArrayList);

		this.mArrayList = mArrayList;
	}

	@Override
	public void initViewContent(View convertView, int position) {
		// The base class binds first; the text and checkbox for this row are set after it.
		super.initViewContent(convertView, position);

		CheckBox mCb = (CheckBox) convertView.findViewById(R.id.cb_pay_method);
		TextView mTv = (TextView) convertView.findViewById(R.id.textView_pay);
		mTv.setText(Html.fromHtml(mArrayList.get(position).getInfo()));
		mCb.setVisibility(View.VISIBLE);

		// A new listener is set on every bind, so a recycled checkbox reports changes for its
		// current position.
		mCb.setOnCheckedChangeListener(new PriceCheckListener(this,position));

	}

}
