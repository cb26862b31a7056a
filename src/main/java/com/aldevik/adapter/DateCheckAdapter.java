/*
 * Renders one row per check date, showing part of the date and a FixedListView of that date's
 * companies. The company list is filled by a new CompanyCheckAdapter on each bind, which in turn
 * nests a CheckListAdapter for each company.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CheckDateInfo;
import com.aldevik.info.CompanyCheckList;
import com.aldevik.view.FixedListView;

import java.util.ArrayList;
import java.util.List;

public class DateCheckAdapter extends BaseHolderAdapter<CheckDateInfo>{

	private List<CheckDateInfo> list;
	private Context context;

	public DateCheckAdapter(Context context, int resLayout, ArrayList<CheckDateInfo> infos) {
		super(context, resLayout, infos);
		this.list = infos;
		this.context = context;
	}

	private void setIndexTime() {
		
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
		CheckDateInfo dateInfo = list.get(position);
		if(dateInfo != null){
			
			CompanyCheckAdapter companyCheckAdapter = new CompanyCheckAdapter(context,
					R.layout.adapter_issued_company, (ArrayList<CompanyCheckList>)dateInfo.getChecksonInfo());
			
			TextView dateTVDay = holder.get(convertView, R.id.tv_day);// 日
			FixedListView companyListView = holder.get(convertView, R.id.lv_company);
			// Shows the date from index 6 onward, so a ten-character value keeps its last four
			// characters. A value shorter than six characters makes substring throw.
			dateTVDay.setText(dateInfo.getDate().substring(6));
			
			companyListView.setAdapter(companyCheckAdapter);
		}

	}

	 
}
