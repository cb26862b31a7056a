/*
 * Toggles a city's selection in the city list and mirrors it into the fragment's tag set. All list
 * entries that share the city's code are kept in step, and the selection is capped at five tags.
 */
package com.aldevik.adapter;

import android.view.View;
import android.widget.Toast;

class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    private final int position;

    CityItemClickListener(CityListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The located row shows these placeholder names while locating or after a failure, and
        // tapping it then selects nothing.
        if (adapter.list.get(position).getName().contains("定位失败")
                || adapter.list.get(position).getName().contains("定位中")) {
            return;
        }
        // Deselecting clears the flag on every row with the same code, since one code can sit on
        // several rows, then drops the tag.
        if (adapter.list.get(position).isCheck()) {
            for (int j = 0; j < adapter.list.size(); j++) {
                if (adapter.list.get(position).getCode()
                        .equals(adapter.list.get(j).getCode())) {
                    adapter.list.get(j).setCheck(false);
                }
            }
            adapter.city.removeTags(adapter.list.get(position));

        } else {
            // The cap is checked before adding: with five tags held, a sixth tap only shows a
            // toast and changes nothing.
            if (adapter.city.getTagSize() == 5) {
                Toast.makeText(adapter.mContext,
                        "最多5个哦", Toast.LENGTH_SHORT).show();
                adapter.list.get(position).setCheck(false);
                return;
            }

            // every entry with the same code is marked as selected
            for (int j = 0; j < adapter.list.size(); j++) {
                if (adapter.list.get(position).getCode()
                        .equals(adapter.list.get(j).getCode())) {

                    adapter.list.get(j).setCheck(true);
                }

            }
            adapter.city.addTag(adapter.list.get(position));

        }
        adapter.notifyDataSetChanged();
    }
}
