/*
 * Lists posts by name for the posting flow and hands the whole tapped ReleaseRecruitPost, not just
 * its name, to the hosting activity's onItemClick.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.release_recruit.ReleaseRecruitPostActivity;
import com.aldevik.bean.ReleaseRecruitPost;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ReleaseRecruitPostAdapter extends BaseViewHolderAdapter<ReleaseRecruitPost> {

    public ReleaseRecruitPostAdapter(Context context, List<ReleaseRecruitPost> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_post;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final ReleaseRecruitPost entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        holder.mTvName.setText(entity.getName());
        // The listener is set again on each bind, so a reused row stays tied to its current post.
        // A context that is not a ReleaseRecruitPostActivity makes the cast fail on tap.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ReleaseRecruitPostActivity) mContext).onItemClick(entity);
            }
        });
    }

    class ViewHolder {
        @Id(id = R.id.listitem_post_tv_name)
        TextView mTvName;
    }
}
