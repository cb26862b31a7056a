/*
 * Fills one row of a person's record list with the company, name, time and description of a
 * Record. It also hides the connecting line under the last row. Each text view is set straight
 * from the entity's getter, with no fallback for empty values.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Record;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class PeopleDetailRecordAdapter extends BaseViewHolderAdapter<Record> {

    public PeopleDetailRecordAdapter(Context context, List<Record> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_people_detail_record;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final Record entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        holder.mTvCompany.setText(entity.getCompany());
        holder.mTvName.setText(entity.getName());
        holder.mTvDate.setText(entity.getTime());
        holder.mTvDescripation.setText(entity.getDescripation());
        // getCount() - 1 is the final index, so with a single record the row at 0 already counts
        // as last. INVISIBLE keeps the line's space so the last row's height matches the others.
        // The else branch restores the line on a reused row.
        if (position == getCount() - 1) {
            holder.mVLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's four text views and its divider line, each tagged with its layout id.
     */
    class ViewHolder {
        @Id(id = R.id.listitem_people_detail_record_tv_company)
        TextView mTvCompany;
        @Id(id = R.id.listitem_people_detail_record_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_people_detail_record_tv_date)
        TextView mTvDate;
        @Id(id = R.id.listitem_people_detail_record_tv_descripation)
        TextView mTvDescripation;
        @Id(id = R.id.listitem_people_detail_record_v_line)
        View mVLine;
    }
}
