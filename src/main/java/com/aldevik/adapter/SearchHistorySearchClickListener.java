package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchActivity;
import com.aldevik.info.SearchHistoryInfo;

class SearchHistorySearchClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;
    private final SearchHistoryInfo info;

    SearchHistorySearchClickListener(SearchHistoryAdapter adapter, SearchHistoryInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Reruns the stored search. The adapter context must be a SearchActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((SearchActivity) adapter.context).search(info.getContent());
    }
}
