/*
 * Opens AdActivity for the banner at a pager position, passing the ad's url, type and title as
 * extras. Banners whose url is empty do nothing on tap.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.aldevik.ad.AdActivity;
import com.aldevik.info.AdInfo;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    private final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is taken modulo the image count so a large pager position maps back into
        // the list. For example, with 3 ads, position 7 reads ad 1. An empty list makes the modulo
        // throw ArithmeticException.
        if (!TextUtils.isEmpty(((AdInfo) adapter.mImgs.get(position % adapter.mImgs.size())).getAdUrl())) {
            adapter.mContext.startActivity(new Intent(adapter.mContext, AdActivity.class)
                    .putExtra("adurl", ((AdInfo) adapter.mImgs.get(position % adapter.mImgs.size())).getAdUrl())
                    .putExtra("type", ((AdInfo) adapter.mImgs.get(position % adapter.mImgs.size())).getType())
                    .putExtra("title", ((AdInfo) adapter.mImgs.get(position % adapter.mImgs.size())).getTitle())
            );
        }
    }
}
