/*
 * Filters the rows of a PopupListFragment by company text as the user types in its search field.
 * Each edit calls performFiltering, which builds the matching list and calls publishResults
 * itself. publishResults swaps the fragment's list and sets a fresh PopAdapter. The first pass
 * copies the full list into mOriginalValues, and every later search runs on that copy.
 */
package com.aldevik.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import com.aldevik.adapter.PopAdapter;
import com.aldevik.info.CountItem;

import java.util.ArrayList;

class PopupSearchFilter extends Filter implements TextWatcher {
	final PopupListFragment popupListFragment;

	PopupSearchFilter(PopupListFragment popupListFragment) {
		this.popupListFragment = popupListFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The filter runs on the calling thread with the whole field text, so the list changes
		// with every keystroke.
		performFiltering(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private final Object mLock = new Object();

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Without this snapshot, a shorter search would filter the previous result. For example,
		// after typing "ab" and deleting back to "a", items matching "a" but not "ab" would be
		// lost.
		if (popupListFragment.mOriginalValues == null) {
			synchronized (mLock) {
				popupListFragment.mOriginalValues = new ArrayList<CountItem>(popupListFragment.list);
			}
		}
		int count = popupListFragment.mOriginalValues.size();
		ArrayList<CountItem> newValues = new ArrayList<CountItem>();
		for (int i = 0; i < count; i++) {
			CountItem value = popupListFragment.mOriginalValues.get(i);
			if (value instanceof CharSequence) {
				CountItem valueText = (CountItem) value;
				if (valueText != null && constraint != null) {
					if (valueText.toString().contains(constraint)) { // 在这里是进行关键字过滤。也可以根据需求进行自己的逻辑
						newValues.add(value);
					}
				}
			} else if (value instanceof CountItem) {
				// A row matches when its company contains the text. Empty text matches every row
				// with a non-null company, and a row with a null company never matches.
				CountItem valueText = (CountItem) value;
				if (valueText.getCompany() != null && constraint != null) {
					if (valueText.getCompany().contains(constraint)) {
						newValues.add(value);
					}
				}
			}

		}
		results.values = newValues;
		results.count = newValues.size();
		publishResults(constraint, results);
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The new adapter is built without a selected position, so the selectPos mark from show()
		// is not passed on.
		popupListFragment.list = (ArrayList<CountItem>) results.values;

		popupListFragment.mPopAdapter = new PopAdapter(popupListFragment.mContext, popupListFragment.list, popupListFragment.clickListener);
		popupListFragment.mlListView.setAdapter(popupListFragment.mPopAdapter);
	}
}
