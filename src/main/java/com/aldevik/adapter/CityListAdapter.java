/*
 * Backs an alphabetic city picker. Each row shows a city, a check icon from its check flag, and a
 * letter header only where the letter changes from the row above. Row 0 is the located-city row,
 * with a location drawable and a refresh icon wired to LocateClickListener. Taps go to
 * CityItemClickListener, which reads list and city directly, so setFragmentCity must run before
 * any row is tapped. getPositionForSection lets an index bar jump to a letter by its character
 * code.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.fragment.CityFragment;
import com.aldevik.info.CityInfo;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Loaded once in the constructor and drawn to the left of the header text on row 0 only.
     */
    private Drawable drawable;
    /**
     * These fields are package-visible so the click listeners here can read and change the rows,
     * the context and the fragment.
     */
    List<CityInfo> list = null;
    Context mContext;
    CityFragment city;

    public CityListAdapter(Context mContext, List<CityInfo> list) {
        this.mContext = mContext;
        this.list = list;
        Resources res = mContext.getResources();
        drawable = res.getDrawable(R.drawable.loc_icon_t);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored as its tag, so each piece of view state below
        // must be set again for every position.
        CityViewHolder holder = null;

        if (convertView == null) {
            holder = new CityViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.citylist_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.mChBox = (ImageView) convertView.findViewById(R.id.ch_city);
            holder.refreshloc = (ImageView) convertView
                    .findViewById(R.id.iv_locate);
            holder.mllroot = (LinearLayout) convertView
                    .findViewById(R.id.ll_rootlayout);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        CityInfo cityInfo = list.get(position);

        // Row 0 always shows its header and refresh icon. Other rows clear the drawable and hide
        // the icon, so a recycled row-0 view does not carry them over.
        if (position == 0) {
            holder.tvLetter.setVisibility(View.VISIBLE);

            holder.refreshloc.setVisibility(View.VISIBLE);

            holder.tvLetter.setText(cityInfo.getCityLetter());

            holder.tvLetter.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);
            holder.tvLetter.setBackgroundColor(mContext.getResources().getColor(
                    R.color.citylistbg));
            holder.tvLetter.setTextColor(mContext.getResources().getColor(
                    R.color.address));

        } else {
            holder.tvLetter.setTextColor(mContext.getResources().getColor(
                    R.color.cb_memo_bg_green_deep));
            holder.tvLetter
                    .setBackgroundColor(mContext.getResources().getColor(
                            R.color.fan));
            holder.tvLetter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            holder.refreshloc.setVisibility(View.GONE);

            // A header shows only on the first row of each letter. With letters A, A, B, row 1
            // matches row 0 and hides its header, while row 2 differs from row 1 and shows B.
            String previewName = list.get(position - 1).getCityLetter();

            if (cityInfo.getCityLetter().equals(previewName)) {
                holder.tvLetter.setVisibility(View.GONE);
            } else {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(cityInfo.getCityLetter());
            }
        }
        holder.tvLetter.setPadding(15, 4, 4, 4);
        holder.tvTitle.setText(this.list.get(position).getName());
        holder.mllroot.setOnClickListener(new CityItemClickListener(this,position));

        if (list.get(position).isCheck()) {
            holder.mChBox.setImageResource(R.drawable.i_city_selected);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(
                    R.color.cb_memo_bg_green_deep));
        } else {
            holder.mChBox.setImageResource(R.drawable.i_city_normal);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(
                    R.color.address));
        }
        // Row 0's title keeps the highlight colour whether or not it is checked, overriding the
        // colour chosen just above.
        if (position == 0) {

            holder.tvTitle.setTextColor(mContext.getResources().getColor(
                    R.color.cb_memo_bg_green_deep));

        }

        // Listeners are rebuilt on every bind so they capture this position and item rather than
        // those of the view's previous row.
        holder.refreshloc.setOnClickListener(new LocateClickListener(this,cityInfo));

        return convertView;

    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Two special section values jump to the top and one to the last row. Any other value is
        // compared with the uppercased first character of each city letter, and -1 is returned
        // when none matches.
        if (sectionIndex == 0x2606 || sectionIndex == 0x21)
            return 0;
        if (sectionIndex == 0x23) {
            return list.size() - 1;
        }
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getCityLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);
            int ch = (int) firstChar;
            if (ch == sectionIndex)
                return i;
        }

        return -1;
    }

    /**
     * Every position reports section 0 and no section list is given, so only section-to-position
     * lookup does real work.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void setFragmentCity(CityFragment cityFragment) {
        this.city = cityFragment;

    }

}
