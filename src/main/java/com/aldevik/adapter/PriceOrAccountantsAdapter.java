/*
 * Lists choices on a picker screen and returns the tapped one to the caller. Each row shows the
 * entry's name, or its account when the name is empty. Tapping a row ends the hosting Activity
 * with that entry's id and label as the result.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.PriceOrAccountants;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class PriceOrAccountantsAdapter extends BaseViewHolderAdapter<PriceOrAccountants> {

    public PriceOrAccountantsAdapter(Context context, List<PriceOrAccountants> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_price_or_accountants;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final PriceOrAccountants entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        // The click handler repeats this name-or-account fallback, so the returned label always
        // matches the visible one.
        holder.mTvName.setText(EmptyUtil.isEmpty(entity.getName()) ?
                entity.getAccount() : entity.getName());
        // A new listener is set on each bind, so a reused row reports its current entity. mContext
        // must be an Activity, or the casts below throw ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extras "id" and "name" are passed back with RESULT_OK before finish() closes
                // the screen.
                intent.putExtra("id", entity.getId());
                intent.putExtra("name", EmptyUtil.isEmpty(entity.getName()) ?
                        entity.getAccount() : entity.getName());
                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) mContext).finish();
            }
        });
    }

    class ViewHolder {
        @Id(id = R.id.listitem_price_or_accountants_tv_name)
        TextView mTvName;
    }
}
