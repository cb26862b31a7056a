package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchActivity;
import com.aldevik.bean.SearchInfo;

class SearchHistorySearchClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;
    private final SearchInfo info;

    SearchHistorySearchClickListener(SearchHistoryAdapter adapter, SearchInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Reruns the stored search. The view's context must be a SearchActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((SearchActivity) v.getContext()).search(info.getContent());
    }
}
