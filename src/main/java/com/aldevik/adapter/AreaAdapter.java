/*
 * Lists areas grouped under letter headers and supports fast scrolling through SectionIndexer.
 * Each row's area comes from DataManager's tables, not from the entity argument: mAreaSections
 * holds section keys, mAreaSectionPositions the ascending first position of each section, and
 * mAreaForSection the areas under each key. Selection lives in NewChannelAreaFragment, which this
 * adapter queries for colouring and calls on tap. The section key "#" is shown as "热门城市".
 */
package com.aldevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Area;
import com.aldevik.fragment.tab.NewChannelAreaFragment;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.Arrays;
import java.util.List;

public class AreaAdapter extends BaseViewHolderAdapter<Area> implements
		SectionIndexer {

	private NewChannelAreaFragment mAreaFragment;

	public AreaAdapter(final Context context,
			NewChannelAreaFragment mAreaFragment, List<Area> datas) {
		super(context, datas);

		this.mAreaFragment = mAreaFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_area;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(
			ViewGroup parent,
			android.view.View convertView,
			Object viewholder,
			Area entity,
			final int position) {
		final ViewHolder holder = (ViewHolder) viewholder;

		// Maps the flat position to a section and an offset inside it; with section starts [0, 5,
		// 9], position 7 is section 1, item 7 - 5 = 2.
		int section = getSectionForPosition(position);
		final Area area = DataManager.getInstance(mContext).mAreaForSection.get(
				DataManager.getInstance(mContext).mAreaSections.get(section)).get(
				position - getPositionForSection(section));

		// The header shows only on a section's first row, so each letter appears once.
		if (getPositionForSection(section) == position) {
			holder.mTvTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mTvTitle.setVisibility(View.GONE);
		}

		// Selected areas get the checked icon and blue text; all others are reset, which matters
		// for recycled rows.
		if (mAreaFragment.isSelected(area)) {
			holder.mIvCheck.setSelected(true);
			holder.mTvName.setTextColor(Color.parseColor("#00ADEB"));
		} else {
			holder.mIvCheck.setSelected(false);
			holder.mTvName.setTextColor(Color.parseColor("#000000"));
		}

		holder.mTvTitle
				.setText("#".equals(area.getLetter()) ? "热门城市"
						: area.getLetter());
		holder.mTvName.setText(area.getName());

		holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The area is looked up again from the captured position when the row is tapped,
				// so it reflects the tables as they are then.
				int section = getSectionForPosition(position);
				Area area = DataManager.getInstance(mContext).mAreaForSection.get(
						DataManager.getInstance(mContext).mAreaSections.get(section)).get(
						position - getPositionForSection(section));
				mAreaFragment.select(area);
			}
		});
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections return -1 rather than throwing.
		return section < 0
				|| section >= DataManager.getInstance(mContext).mAreaSections.size() ? -1
				: DataManager.getInstance(mContext).mAreaSectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions outside the adapter's count return -1.
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// Binary search needs the section starts in ascending order; with starts [0, 5, 9],
		// position 7 misses with insertion point 2, giving -3, and -(-3) - 2 = 1.
		int index = Arrays.binarySearch(DataManager.getInstance(mContext).mAreaSectionPositions.toArray(),
				position);

		// a miss yields the section that starts before this position
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		// The section labels are the raw keys, including "#".
		return DataManager.getInstance(mContext).mAreaSections.toArray();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_area_layout_content)
		LinearLayout mLayoutContent;
		@Id(id = R.id.listitem_area_iv_check)
		ImageView mIvCheck;
		@Id(id = R.id.listitem_area_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_area_tv_name)
		TextView mTvName;
	}
}
