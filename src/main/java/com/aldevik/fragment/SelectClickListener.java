/*
 * When the select button is pressed, joins the codes of all checked cities with commas and passes
 * them, with a null view, to the fragment's ClickCallback; if no city is checked, it sends "0"
 * instead.
 */
package com.aldevik.fragment;

import android.text.TextUtils;
import android.view.View;

import com.aldevik.info.CityInfo;

class SelectClickListener implements View.OnClickListener {
    final CityFragment cityFragment;

    SelectClickListener(CityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public void onClick(View view) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < this.cityFragment.list.size(); i++) {
            stringBuffer.append(((CityInfo) this.cityFragment.list.get(i)).isCheck() ? ((CityInfo) this.cityFragment.list.get(i)).getCode() + "," : "");
        }
        String string = stringBuffer.toString();
        if (TextUtils.isEmpty(string)) {
            this.cityFragment.clickListener.onRvcClick(null, "0");
        } else {
            // Cuts the trailing comma: codes 11 and 23 give "11,23," and then "11,23".
            String code = string.substring(0, string.length() - 1);
            this.cityFragment.clickListener.onRvcClick(null, code);
        }
    }
}
