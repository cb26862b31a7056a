/*
 * Shows the people behind one interview result as rows of post, name, ID card and a colored state
 * label. The adapter adds no fields of its own.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.People;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class InterViewResultDetailAdapter extends BaseViewHolderAdapter<People> {
    public InterViewResultDetailAdapter(Context context, List<People> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_interview_result_detail;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object viewholder, People entity, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        
        holder.mTvPost.setText(entity.getPostName());
        holder.mTvName.setText(entity.getName());
        holder.mTvIdCard.setText(entity.getIdCard());
        // Type 0 reads 未处理 and 1 reads 已通过. Any other value, e.g. 2 or -1, reads 未通过.
        String state=entity.getType()==0?"未处理" : entity.getType()==1?"已通过" : "未通过";
        // The color follows the same test (red, blue or gray) and is reset on every fill, so a
        // reused row never keeps the previous person's color.
        int color = entity.getType()==0?mContext.getResources().getColor(R.color.red) : entity.getType()==1?mContext.getResources().getColor(R.color.blue) : mContext.getResources().getColor(R.color.gray) ;
        holder.mTvState.setText(state);
        holder.mTvState.setTextColor(color);
    }
    
    /**
     * Annotations tie each field to its view id in the result-detail row layout.
     */
    class ViewHolder {
        @Id(id = R.id.listitem_interview_result_detail_tv_post)
        TextView mTvPost;
        @Id(id = R.id.listitem_interview_result_detail_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_interview_result_detail_tv_idcard)
        TextView mTvIdCard;
        @Id(id = R.id.listitem_interview_result_detail_tv_state)
        TextView mTvState;
    }

}
