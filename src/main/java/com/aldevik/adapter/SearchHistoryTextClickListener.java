/*
 * Reruns a stored search when its history text is tapped, passing the saved content to the
 * SearchActivity hosting the view. Any other host context makes the cast throw.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchActivity;
import com.aldevik.bean.SearchInfo;

class SearchHistoryTextClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;
    private final SearchInfo info;

    SearchHistoryTextClickListener(SearchHistoryAdapter adapter, SearchInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ((SearchActivity) v.getContext()).search(info.getContent());

    }
}
