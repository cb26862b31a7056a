/*
 * Caches the views of one city row so a recycled row skips its findViewById lookups;
 * CityListAdapter fills and reads these fields.
 */
package com.aldevik.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CityViewHolder {
    final CityListAdapter adapter;
    ImageView mChBox;
    TextView tvLetter;
    TextView tvTitle;
    ImageView refreshloc;
    LinearLayout mllroot;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

}
