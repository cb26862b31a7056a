/*
 * Renders one row per company with its name and a FixedListView of that company's check entries.
 * Each bind builds a fresh CheckListAdapter over getCheckListSonInfo. DateCheckAdapter nests this
 * adapter inside each date row, giving a date, company, check hierarchy.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.CompanyCheckList;
import com.aldevik.view.FixedListView;

import java.util.ArrayList;
import java.util.List;

//适配器，企业列表
public class CompanyCheckAdapter extends BaseHolderAdapter<CompanyCheckList>{

	private Context context;
	private List<CompanyCheckList> list;
	
	public CompanyCheckAdapter(Context context, int resLayout, ArrayList<CompanyCheckList> infos) {
		super(context, resLayout, infos);
		this.context = context;
		this.list = infos;
	}

	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
		CompanyCheckList checkList = list.get(position);
		// A null entry leaves the recycled row's earlier contents as they were.
		if(checkList != null){
			
			CheckListAdapter checkListAdapter = new CheckListAdapter(context,
					R.layout.adapter_checkindex, (ArrayList)checkList.getCheckListSonInfo()); 
			
			TextView company = holder.get(convertView, R.id.tv_check_company);// 企业名称
			FixedListView checkListView = holder.get(convertView, R.id.lv_check);
			company.setText(checkList.getCompanyName());
			
			checkListView.setAdapter(checkListAdapter);
		}

	}
	
	

}
