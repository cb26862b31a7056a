/*
 * Shows highlight labels as grid cells and forwards a tapped label to the same screen callback as
 * the highlights list. No checked state is tracked here.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.release_recruit.ReleaseRercuitHighLightsActivity;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ReleaseRecruitHighlightsGridAdapter extends BaseViewHolderAdapter<String> {

    public ReleaseRecruitHighlightsGridAdapter(Context context, List<String> datas) {
        super(context, datas);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.griditem_release_recruit_highlights;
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
        // The listener is replaced on each bind, so a reused cell reports its current label. The
        // cast requires mContext to be a ReleaseRercuitHighLightsActivity.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ReleaseRercuitHighLightsActivity) mContext).onItemClick(entity);
            }
        });
    }

    class ViewHolder {
        @Id(id = R.id.griditem_release_recruit_highlights_tv_name)
        TextView mTvName;
    }

}
