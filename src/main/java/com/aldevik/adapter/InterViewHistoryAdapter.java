/*
 * Renders each interview-history record as one list row with its date, company name and head
 * counts, plus a bottom strip whose meaning depends on the record's type. Tapping a row opens the
 * detail screen with the shared company and that row's record, expecting a result back. For type 0
 * the strip offers a re-upload that calls into InterViewHistoryActivity, so the adapter's context
 * must be that activity.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewHistoryActivity;
import com.aldevik.activity.interview.InterViewHistoryDetailActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.TimeUtil;

import java.util.List;

/**
 * 
 * 类    名：InterViewHistoryAdapter.java <br>
 * 类描述:面签历史纪录 <br>
 */
public class InterViewHistoryAdapter extends BaseViewHolderAdapter<InterViewHistory>{
    /**
     * Company given once at construction and passed unchanged to the detail screen for every row.
     */
    private Company mCompany;
    public InterViewHistoryAdapter(Context context,Company company, List<InterViewHistory> datas) {
        super(context, datas);
        mCompany = company;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_interview_history;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final InterViewHistory entity, int position) {
        ViewHolder holder = (ViewHolder)viewholder;
        
        // For type 0 the date is a numeric string formatted to yyyy-MM-dd, and parseLong throws if
        // it is not numeric. Other types show the stored string as it is.
        holder.mTvDate.setText(entity.getType()==0?
                TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(entity.getDate()),"yyyy-MM-dd"):entity.getDate());
        holder.mTvName.setText(entity.getCompanyName());
        // Html.fromHtml colors only the number, e.g. a total of 12 renders as 共12人 with just 12
        // highlighted.
        holder.mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"+entity.getTotalCount()+"</font>人"));
        holder.mTvPeopleCount.setText(Html.fromHtml("未确认 : <font color=#FA0000>"+entity.getPeopleCount()+"</font>人"));
        holder.mTvPassedCount.setText("通过 : "+entity.getPassedCount()+"人");
        holder.mTvNoPassedCount.setText("未通过 : "+entity.getNoPassedCount()+"人");
        
        // Every branch sets visibility explicitly because rows are reused, so a strip shown for
        // one record would otherwise stay on the next. Type 0 marks a failed upload. Otherwise the
        // strip appears only while unconfirmed people remain, e.g. 3 shows 安置未完成 and 0 hides it.
        if(entity.getType() == 0){
            holder.mLayoutBottom.setVisibility(View.VISIBLE);
            holder.mTvBottom.setText(Html.fromHtml("上传未成功  <u><font color=#00ADEB>点击重新上传</font></u>"));
        }else{
            if(entity.getPeopleCount()>0){
                holder.mLayoutBottom.setVisibility(View.VISIBLE);
                holder.mTvBottom.setText(Html.fromHtml("<font color=#00ADEB>安置未完成</font>"));
            }else{
                holder.mLayoutBottom.setVisibility(View.GONE);
            }
        }
        
        // The listener is replaced on every fill so it captures the current row's record. A tap
        // does nothing unless the type is 0.
        holder.mLayoutBottom.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(entity.getType() == 0){
                    ((InterViewHistoryActivity)mContext).upload(entity);
                }
            }
        });
        
        // Request code 0 lets the hosting activity pick up the detail screen's result, and the
        // context must be an Activity for the cast to succeed.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(mContext,InterViewHistoryDetailActivity.class);
                i.putExtra("company", mCompany);
                i.putExtra("history", entity);
                ((Activity)mContext).startActivityForResult(i,0);
            }
        });
    }
    
    class ViewHolder{
         @Id(id=R.id.listitem_interview_history_tv_date)
         TextView mTvDate;
         @Id(id=R.id.listitem_interview_history_tv_name)
         TextView mTvName;
         @Id(id=R.id.listitem_interview_history_tv_total_count)
         TextView mTvTotalCount;
         @Id(id=R.id.listitem_interview_history_tv_people_count)
         TextView mTvPeopleCount;
         @Id(id=R.id.listitem_interview_history_tv_passed_count)
         TextView mTvPassedCount;
         @Id(id=R.id.listitem_interview_history_tv_no_passed_count)
         TextView mTvNoPassedCount;
         @Id(id=R.id.listitem_interview_history_tv_bottom)
         TextView mTvBottom;
         @Id(id=R.id.listitem_interview_history_layout_bottom)
         LinearLayout mLayoutBottom;
    }
}
