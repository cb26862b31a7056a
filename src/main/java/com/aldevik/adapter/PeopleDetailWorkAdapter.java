/*
 * Fills one row of a person's work history with the company and a date range taken from an
 * Experience. The connecting line is hidden on the last row, as in the record list.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Experience;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class PeopleDetailWorkAdapter extends BaseViewHolderAdapter<Experience> {

    public PeopleDetailWorkAdapter(Context context, List<Experience> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_people_detail_work;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final Experience entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        holder.mTvCompany.setText(entity.getCompany());
        // The range is the start, a dash, then the end. An empty end shows as 至今, so a start of S
        // with no end reads "S-至今".
        holder.mTvDate.setText(entity.getStart() + "-" +
                (EmptyUtil.isEmpty(entity.getEnd()) ? "至今" : entity.getEnd()));
        // Both branches set visibility because a row once drawn last may be reused at another
        // position. INVISIBLE rather than GONE keeps the row's layout unchanged.
        if (position == getCount() - 1) {
            holder.mVLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        @Id(id = R.id.listitem_people_detail_work_tv_company)
        TextView mTvCompany;
        @Id(id = R.id.listitem_people_detail_work_tv_date)
        TextView mTvDate;
        @Id(id = R.id.listitem_people_detail_work_v_line)
        View mVLine;
    }
}
