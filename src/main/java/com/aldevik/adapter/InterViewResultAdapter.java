/*
 * Renders each channel's interview result for one company as a row with name, badges and head
 * counts. Tapping a row opens the result detail screen with the company and that row's result.
 * Unlike the history lists, the screen is started with plain startActivity, so no result comes
 * back and no Activity cast is needed.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewResultDetailActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewResult;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

/**
 * 
 * 类    名：InterViewResultAdapter.java <br>
 * 类描述:面签结果列表 <br>
 */
public class InterViewResultAdapter extends BaseViewHolderAdapter<InterViewResult>{
    /**
     * Shared by every row and only forwarded in the click intent.
     */
    private Company mCompany;
    public InterViewResultAdapter(Context context,Company company, List<InterViewResult> datas) {
        super(context, datas);
        mCompany = company;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_interview_result;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final InterViewResult entity, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        
        holder.mTvName.setText(entity.getChannelName());
        // The private badge shows only for channel type 1 and the new badge only for online flag
        // 0. Both are set on each fill so reused rows don't keep stale badges.
        holder.mTvPrivate.setVisibility(entity.getChannelType()==1?View.VISIBLE:View.GONE);
        holder.mTvNew.setVisibility(entity.getChannelOnline()==0?View.VISIBLE:View.GONE);
        // For example, a total of 8 renders as 共8人, with the font tag coloring just the 8.
        holder.mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+entity.getTotalCount()+"</font>人"));
        holder.mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>"+entity.getPeopleCount()+"</font>人"));
        holder.mTvPassedCount.setText("通过 : "+entity.getPassedCount()+"人");
        holder.mTvNoPassedCount.setText("未通过 : "+entity.getNoPassedCount()+"人");
        // A new listener on each fill binds the click to the entity now in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(mContext,InterViewResultDetailActivity.class);
                i.putExtra("company", mCompany);
                i.putExtra("interviewResult", entity);
                mContext.startActivity(i);
            }
        });
    }
    
    class ViewHolder{
         @Id(id=R.id.listitem_interview_tv_name)
         TextView mTvName;
         @Id(id=R.id.listitem_interview_tv_private)
         TextView mTvPrivate;
         @Id(id=R.id.listitem_interview_tv_new)
         TextView mTvNew;
         @Id(id=R.id.listitem_interview_tv_total_count)
         TextView mTvTotalCount;
         @Id(id=R.id.listitem_interview_tv_people_count)
         TextView mTvPeopleCount;
         @Id(id=R.id.listitem_interview_tv_passed_count)
         TextView mTvPassedCount;
         @Id(id=R.id.listitem_interview_tv_no_passed_count)
         TextView mTvNoPassedCount;
    }
}
