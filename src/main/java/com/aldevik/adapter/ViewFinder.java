/*
 * Helper bound to a BaseHolderAdapter that lets row code fetch child views by id, paying for
 * findViewById only once per view and id.
 */
package com.aldevik.adapter;

import android.util.SparseArray;
import android.view.View;

class ViewFinder {
	final BaseHolderAdapter adapter;

	ViewFinder(BaseHolderAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 从缓存在tag中的SparseArray取子view，没有则查找并缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T get(View view, int id) {
		SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			view.setTag(viewCache);
		}
		View child = viewCache.get(id);
		if (child == null) {
			// A missing id stores null, which reads back as absent, so it is searched again on
			// each call. A tag of another type makes the cast above throw ClassCastException.
			child = view.findViewById(id);
			viewCache.put(id, child);
		}
		return (T) child;
	}
}
