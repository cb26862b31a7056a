/*
 * Lists highlight labels on the highlights screen and marks those found in the checks list with
 * blue text and a visible tick. Row taps go to the hosting activity. The adapter never edits the
 * checks list itself, so a tick changes only when the list is redrawn.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.release_recruit.ReleaseRercuitHighLightsActivity;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.ArrayList;
import java.util.List;

public class ReleaseRecruitHighlightsAdapter extends BaseViewHolderAdapter<String> {

    /**
     * The constructor replaces this initial empty list with its argument, held by reference.
     * Changes its owner makes to that list show on the next redraw.
     */
    private List<String> mChecks = new ArrayList<String>();

    public ReleaseRecruitHighlightsAdapter(Context context, List<String> checks, List<String> datas) {
        super(context, datas);
        mChecks = checks;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_release_recruit_highlights;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final String entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        holder.mTvName.setText(entity);
        // contains matches by string equality, so every equal label is marked. INVISIBLE keeps the
        // tick's space so label alignment does not shift.
        if (mChecks.contains(entity)) {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.mIvCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mIvCheck.setVisibility(View.INVISIBLE);
        }
        // mContext must be a ReleaseRercuitHighLightsActivity, or the cast throws on tap.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ReleaseRercuitHighLightsActivity) mContext).onItemClick(entity);
            }
        });
    }

    class ViewHolder {
        @Id(id = R.id.listitem_release_recruit_highlights_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_release_recruit_highlights_iv_check)
        ImageView mIvCheck;
    }
}
