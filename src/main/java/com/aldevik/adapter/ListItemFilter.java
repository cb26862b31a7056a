/*
 * Filters a FilterableListAdapter by substring. performFiltering builds a matching list from the
 * adapter's saved original items, and publishResults installs that list as the adapter's displayed
 * list and refreshes the views.
 */
package com.aldevik.adapter;

import android.widget.Filter;

import com.aldevik.info.CountItem;

import java.util.ArrayList;
import java.util.List;

class ListItemFilter extends Filter {
	final FilterableListAdapter adapter;
	
	ListItemFilter(FilterableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 过滤
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// The first call snapshots the full list, so later constraints are matched against every
		// original item rather than against the previous result.
		if (adapter.mOriginalValues == null)
			synchronized (adapter.mLock) {
				adapter.mOriginalValues = new ArrayList(adapter.mObject);
		}
		
		int size = adapter.mOriginalValues.size();
		ArrayList values = new ArrayList();
		for (int i = 0; i < size; i++) {
			Object obj = adapter.mOriginalValues.get(i);
			//原始数据为字符序列
			if (obj instanceof CharSequence) {
				String value = obj.toString();
				// A null constraint matches nothing, and matching is case-sensitive: with items
				// abc and Xbz, constraint b keeps both and x keeps none. Items of any other type
				// are never kept.
				if ((value != null) && (constraint != null)) {
					if (value.contains(constraint))
						values.add(obj);
				}
			} else if (obj instanceof CountItem) {
				String value = ((CountItem) obj).getCompany();
				if ((value != null) && (constraint != null)) {
					if (value.contains(constraint))
						values.add(obj);
				}
			}
		}
		results.values = values;
		results.count = values.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.mObject = (List) results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
