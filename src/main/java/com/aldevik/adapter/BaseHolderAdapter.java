package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList with one row layout. Subclasses fill a row in initViewContent and
 * look its views up through holder, which caches them in the row's tag.
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<T> mArrayList;
	protected ViewFinder holder;
	private int mLayout;

	public BaseHolderAdapter(Context context, int layout, ArrayList<T> arrayList) {
		mContext = context;
		mLayout = layout;
		mArrayList = arrayList;
		holder = new ViewFinder(this);
	}

	@Override
	public int getCount() {
		return mArrayList == null ? 0 : mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		initViewContent(convertView, position);
		return convertView;
	}

	/**
	 * 填充一行的内容
	 */
	public void initViewContent(View view, int position) {
	}
}
