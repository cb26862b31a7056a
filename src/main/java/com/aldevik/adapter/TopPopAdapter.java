/*
 * Shows a list of CountItem entries in which a tapped row becomes the only flagged, highlighted
 * one. fillContent colours each row from the item's flag. On a row tap it clears the flag on every
 * item in list, sets it on the tapped one, redraws through notifyDataSetChanged, and reports the
 * tapped item's id to the OnRvcClickListener given to the constructor.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.view.OnRvcClickListener;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class TopPopAdapter extends BaseViewHolderAdapter<CountItem> {

	/**
	 * Last tapped position; set by the four-argument constructor and updated on each row tap.
	 */
	private int pos;
	OnRvcClickListener clickListener2;

	public TopPopAdapter(Context context, List<CountItem> datas,
			OnRvcClickListener clickListener2) {
		super(context, datas);
		this.clickListener2 = clickListener2;
		list = datas;
	}

	/**
	 * Holds the datas reference passed to the constructor; the tap handler walks it to move the
	 * flag.
	 */
	private List<CountItem> list;

	public TopPopAdapter(Context context, List<CountItem> datas,
			OnRvcClickListener clickListener2, int pos) {
		super(context, datas);
		this.clickListener2 = clickListener2;
		this.pos = pos;
		list = datas;
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final CountItem info, final int positon) {
		final ViewHolder holder = (ViewHolder) viewholder;
		// A flagged row shows the blue marker and a blue name. An unflagged row sets the marker to
		// INVISIBLE rather than GONE, so it still takes up its layout space, and uses a light gray
		// name.
		if (info.isFlag()) {
			holder.mTvBlueFlag.setVisibility(View.VISIBLE);
			holder.mTvCompanyName.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			holder.mTvButtomFlag.setVisibility(View.GONE);
		}

		else {
			holder.mTvBlueFlag.setVisibility(View.INVISIBLE);
			holder.mTvCompanyName.setTextColor(mContext.getResources().getColor(
					R.color.light_gray));
			holder.mTvButtomFlag.setVisibility(View.GONE);
		}

		holder.mTvCompanyName.setText(info.getCompany());
		holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any exception here, such as a null listener or a position no longer inside list,
				// is printed and swallowed, leaving the flags as far as the loop got.
				try {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setFlag(false);
					}

					list.get(positon).setFlag(true);
					notifyDataSetChanged();

					holder.mTvBlueFlag.setTag(positon);
					pos = positon;
					clickListener2.onRvcClick(holder.mTvBlueFlag,
							info.getId());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_top_pop;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {

		/**
		 * 根布局
		 */
		@Id(id = R.id.rootrl)
		private RelativeLayout mRlRoot;
		/**
		 * 账号名称
		 */
		@Id(id = R.id.company)
		private TextView mTvCompanyName;

		/**
		 * 蓝色标志
		 */
		@Id(id = R.id.flag)
		private TextView mTvBlueFlag;

		/**
		 * 数量
		 */
		@Id(id = R.id.countTv)
		private TextView mTvCount;

		@Id(id = R.id.bottomFlag)
		private TextView mTvButtomFlag;
	}
}
