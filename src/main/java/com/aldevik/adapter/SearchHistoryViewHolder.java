/*
 * Keeps one search-history row's content text and image button together with the owning
 * SearchHistoryAdapter.
 */
package com.aldevik.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class SearchHistoryViewHolder {
	TextView mTvcontent;
	ImageButton mIvupdataToEd;

    final SearchHistoryAdapter adapter;

    SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
