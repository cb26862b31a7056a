/*
 * Renders transaction-record categories as rows of SDSimpleSetItemView, each with an image, a name
 * and a count string wrapped in a font tag, and starts the item's own Intent on tap. fillContent
 * also sets margins and a divider by position, so the first, sixth and last rows are spaced
 * differently from the rest.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.ItemInfos;
import com.aldevik.view.SDSimpleSetItemView;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.DisplayUtil;

import java.util.List;

public class TradRecordItemAdapter extends
		BaseViewHolderAdapter<ItemInfos> {

	private List<ItemInfos> list = null;

	public TradRecordItemAdapter(Context context,
			List<ItemInfos> datas) {
		super(context, datas);
		list = datas;
	}

	@Override
	protected void fillContent(ViewGroup arg0, View convertView,
			Object viewholder, final ItemInfos info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mItemView.setTitleImage(info.getImgId());
		holder.mItemView.setTitleText(info.getName());
		holder.mItemView.setTitleNumber("共<font color='#54C9F3'>"
				+ info.getCount() + "</font>条");

		// Position 0 drops its top margin, gets a 10 dp bottom margin converted to pixels, and
		// hides the divider. Position 1 only shows the divider. Position 5 gets the same 10 dp
		// bottom margin and no divider. Every other row drops its top margin and shows the
		// divider.
		if (position == 0) {
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.mItemView
					.getLayoutParams();
			mParams.topMargin = 0;
			mParams.bottomMargin = DisplayUtil.dip2px(mContext, 10);
			holder.mLlView.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.mLlView.setVisibility(View.VISIBLE);
		} else if (position == 5) {
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.mItemView
					.getLayoutParams();
			mParams.bottomMargin = DisplayUtil.dip2px(mContext, 10);
			holder.mLlView.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.mItemView
					.getLayoutParams();
			mParams.topMargin = 0;
			holder.mLlView.setVisibility(View.VISIBLE);
		}

		// The last row never shows a divider, overriding the cases above; with six items, position
		// 5 is both the sixth and the last row and hides it either way.
		if (position == list.size() - 1) {
			holder.mLlView.setVisibility(View.GONE);
		}

		holder.mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A zero count shows a toast asking the user to refresh instead of starting the
				// Intent.
				if (info.getCount() == 0) {
					Toast.makeText(mContext, "暂无数据，请刷新后再试",
							Toast.LENGTH_SHORT).show();
				} else {
					mContext.startActivity(info.getIntent());
				}
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_trad_record_item;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {

		/**
		 * 条目
		 */
		@Id(id = R.id.trad_record_item_view_all)
		private SDSimpleSetItemView mItemView;

		/**
		 * 分割
		 */
		@Id(id = R.id.trad_record_item_line)
		private LinearLayout mLlView;

	}
}
