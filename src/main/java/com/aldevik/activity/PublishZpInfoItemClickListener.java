/*
 * Fills the form from the company picked in the dropdown. The tapped position is used as an index
 * into mListCom, so mListCom must stay in listCOM's order.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.aldevik.info.CompanyInfo;

class PublishZpInfoItemClickListener implements AdapterView.OnItemClickListener {
    final PublishZpInfoActivity activity;

    PublishZpInfoItemClickListener(PublishZpInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.initComInfo((CompanyInfo)activity.mListCom.get(position));
    }
}
