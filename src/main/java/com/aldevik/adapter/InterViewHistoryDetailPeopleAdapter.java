/*
 * Lists the people of one history detail as rows with post, name, ID card and a state label whose
 * text and color follow the record's type.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.PeopleHistory;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class InterViewHistoryDetailPeopleAdapter extends BaseViewHolderAdapter<PeopleHistory> {
    public InterViewHistoryDetailPeopleAdapter(Context context, List<PeopleHistory> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_interview_history_detail_people;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object viewholder, PeopleHistory entity, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        
        holder.mTvPost.setText(entity.getPostName());
        holder.mTvName.setText(entity.getName());
        holder.mTvIdCard.setText(entity.getIdCard());
        // Type 0 maps to 未处理 in red and 1 to 已通过 in blue. Every other value, such as 2, falls
        // through to 未通过 in gray.
        String state=entity.getType()==0?"未处理" : entity.getType()==1?"已通过" : "未通过";
        // The color resolves through the context's resources on each fill, using the same
        // three-way test as the label so text and color always agree.
        int color = entity.getType()==0?mContext.getResources().getColor(R.color.red) : entity.getType()==1?mContext.getResources().getColor(R.color.blue) : mContext.getResources().getColor(R.color.gray) ;
        holder.mTvState.setText(state);
        holder.mTvState.setTextColor(color);
    }
    
    /**
     * Each field is tagged with the id of the row view it stands for.
     */
    class ViewHolder {
        @Id(id = R.id.listitem_interview_history_detail_people_tv_post)
        TextView mTvPost;
        @Id(id = R.id.listitem_interview_history_detail_people_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_interview_history_detail_people_tv_idcard)
        TextView mTvIdCard;
        @Id(id = R.id.listitem_interview_history_detail_people_tv_state)
        TextView mTvState;
    }

}
