package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchActivity;
import com.aldevik.info.SearchHistoryInfo;

class SearchHistoryTextClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;
    private final SearchHistoryInfo info;

    SearchHistoryTextClickListener(SearchHistoryAdapter adapter, SearchHistoryInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Does the same as the button listener: searches the row's content again through the
     * SearchActivity context.
     */
    @Override
    public void onClick(View v) {
        ((SearchActivity) adapter.context).search(info.getContent());

    }
}
