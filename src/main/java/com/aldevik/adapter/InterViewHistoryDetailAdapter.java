/*
 * Renders the per-channel breakdown of one interview-history record as rows with the channel name,
 * private and new badges, and head counts. The company and parent history record are fixed at
 * construction. Together with the tapped row's detail, they are sent to the people screen, which
 * is started for a result.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewHistoryDetailPeopleActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

/**
 * 
 * 类    名：InterViewHistoryDetailAdapter.java <br>
 * 类描述:面签历史记录详情列表 <br>
 */
public class InterViewHistoryDetailAdapter extends BaseViewHolderAdapter<InterViewHistoryDetail>{
    /**
     * Both fields are only forwarded in the click intent and are never displayed.
     */
    private Company mCompany;
    private InterViewHistory mHistory;
    public InterViewHistoryDetailAdapter(Context context,Company company ,InterViewHistory history, List<InterViewHistoryDetail> datas) {
        super(context, datas);
        mCompany = company;
        mHistory = history;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_interview_history_detail;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final InterViewHistoryDetail entity, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        
        holder.mTvName.setText(entity.getChannelName());
        // Channel type 1 shows the private badge and online flag 0 shows the new badge, and any
        // other value hides them. Setting both states on every fill keeps a reused row from
        // carrying an old badge.
        holder.mTvPrivate.setVisibility(entity.getChannelType()==1?View.VISIBLE:View.GONE);
        holder.mTvNew.setVisibility(entity.getChannelOnline()==0?View.VISIBLE:View.GONE);
        // Only the count inside the font tag is colored, e.g. 5 unconfirmed renders as 未确认 : 5人
        // with 5 in the warning color.
        holder.mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+entity.getTotalCount()+"</font>人"));
        holder.mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>"+entity.getPeopleCount()+"</font>人"));
        holder.mTvPassedCount.setText("通过 : "+entity.getPassedCount()+"人");
        holder.mTvNoPassedCount.setText("未通过 : "+entity.getNoPassedCount()+"人");
        // Reassigned on each fill so the captured entity matches the row now shown. The context
        // must be an Activity or the cast fails.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(mContext,InterViewHistoryDetailPeopleActivity.class);
                i.putExtra("company", mCompany);
                i.putExtra("history", mHistory);
                i.putExtra("detail", entity);
                ((Activity)mContext).startActivityForResult(i, 0);
            }
        });
    }
    
    class ViewHolder{
         @Id(id=R.id.listitem_interview_history_detail_tv_name)
         TextView mTvName;
         @Id(id=R.id.listitem_interview_history_detail_tv_private)
         TextView mTvPrivate;
         @Id(id=R.id.listitem_interview_history_detail_tv_new)
         TextView mTvNew;
         @Id(id=R.id.listitem_interview_history_detail_tv_total_count)
         TextView mTvTotalCount;
         @Id(id=R.id.listitem_interview_history_detail_tv_people_count)
         TextView mTvPeopleCount;
         @Id(id=R.id.listitem_interview_history_detail_tv_passed_count)
         TextView mTvPassedCount;
         @Id(id=R.id.listitem_interview_history_detail_tv_no_passed_count)
         TextView mTvNoPassedCount;
    }
}
