/*
 * Fills each staff row with the name, an HTML date line built from the status code, the getZpMoney
 * text, and a status label with an icon, both set by AppUtils.getState.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.StaffInfo;
import com.aldevik.tool.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EntryStatusAdapter extends BaseHolderAdapter<StaffInfo> {

	private List<StaffInfo> list;
	private Context context;
	
	private TextView mTvCondition;
	private TextView mTvGlMoney;
	private TextView[] tv = {mTvCondition,mTvGlMoney};

    public EntryStatusAdapter(Context context, int resLayout,
			ArrayList<StaffInfo> ArrayList) {
		super(context, resLayout, ArrayList);
		this.list = ArrayList;
		this.context = context;
	}
	
    /**
     * Status codes 8 to 12 share one fixed text. Code 4 shows the entry time, and code 5 shows the
     * entry and leave times joined by a dash. Any other code gives the data-error text. The times
     * are wrapped in font tags that Html.fromHtml renders in #333333.
     */
    private String getDates(StaffInfo info) {
    	String dates= "";
    	switch (info.getStatus()) {
		case 12:
		case 11:
		case 10:	
		case 9:
		case 8:	
			dates = "未成功入职";
			break;
		case 4:
			dates =  "入职时间：" + "<font color='#333333'>" + info.getRuzhiTime() +"</font>";
			break;
		case 5:
			 dates = "入离职时间：" + "<font color='#333333'>" +  info.getRuzhiTime()+"</font>" + "-"+"<font color='#333333'>" +info.getLizhiTime() +"</font>";
			break;
		default:
			dates = "数据异常";
			break;
		}
		return dates;
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
		StaffInfo staffInfo = list.get(position);
		
		
		TextView tvName = holder.get(convertView, R.id.tv_staff_name);
		TextView tvDates = holder.get(convertView, R.id.tv_dates);
		ImageView tvStateIV = holder.get(convertView, R.id.tv_stateIV);
		TextView tvState = holder.get(convertView, R.id.tv_state);
		mTvCondition = holder.get(convertView, R.id.tv_condition);
		
		tvName.setText(staffInfo.getName());
		tvDates.setText(Html.fromHtml(getDates(staffInfo)));
		// getZpMoney is parsed as HTML, so any markup in it is rendered rather than shown as text.
		mTvCondition.setText(Html.fromHtml(staffInfo.getZpMoney()));
		
		tvState.setText(new AppUtils().getState(staffInfo.getStatus(), tvStateIV));
	}
	
	

}
