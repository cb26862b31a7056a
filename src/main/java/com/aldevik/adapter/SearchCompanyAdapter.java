package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * 企业名称下拉列表, 每行一个 TextView (布局的根). 列表已由服务器按名称模糊查找得到, 所以过滤时
 * 原样显示全部条目; 列表为 null 时没有条目.
 */
public class SearchCompanyAdapter<T> extends BaseAdapter implements Filterable {

	private LayoutInflater mInflater;
	private int mResource;
	private List<T> mDatas;

	public SearchCompanyAdapter(Context context, int resource, List<T> datas) {
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) (convertView == null ? mInflater.inflate(mResource, parent, false) : convertView);
		textView.setText(String.valueOf(getItem(position)));
		return textView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				results.count = getCount();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				notifyDataSetChanged();
			}
		};
	}
}
