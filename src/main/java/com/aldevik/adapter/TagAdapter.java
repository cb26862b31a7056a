package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.MenuItem;

import java.util.ArrayList;

/**
 * One list of CL_CascadingMenuView: a row per MenuItem name. The selected row takes the fixed
 * background, the others the normal one; a tap (TagClickListener) selects the row and reports it.
 */
public class TagAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MenuItem> mList;
	private int normalDrawbleId;
	private int selectedDrawbleId;
	private float textSize;
	/** First-level rows show an arrow on items that have children. */
	private boolean first;
	private View.OnClickListener onClickListener;
	int selectedPos = -1;
	OnItemClickListener mOnItemClickListener;

	public TagAdapter(Context context, ArrayList<MenuItem> list, int normalDrawbleId,
			int selectedDrawbleId) {
		this.mContext = context;
		this.mList = list;
		this.normalDrawbleId = normalDrawbleId;
		this.selectedDrawbleId = selectedDrawbleId;
		this.onClickListener = new TagClickListener(this);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(mContext);
		MenuItem item = mList.get(position);
		view.setText(item.getName());
		if (textSize > 0)
			view.setTextSize(textSize);
		view.setPadding(20, 20, 20, 20);
		view.setBackgroundResource(position == selectedPos ? selectedDrawbleId : normalDrawbleId);
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				first && item.isHasChild() ? R.drawable.ic_menu_arrow_closed : 0, 0);
		// TagClickListener reads the position from the tag.
		view.setTag(position);
		view.setOnClickListener(onClickListener);
		return view;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setSelectedPositionNoNotify(int position) {
		selectedPos = position;
	}

	public void setSelectedPosition(int position) {
		selectedPos = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
