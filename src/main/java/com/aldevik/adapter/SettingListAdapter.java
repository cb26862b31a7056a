/*
 * Binds menu items to setting rows that show an icon, a name and a count, and attaches a
 * SettingItemClickListener to each row. Spacing and dividers are chosen by row position.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aldevik.R;
import com.aldevik.info.MenuItem2;
import com.aldevik.tool.AppUtils;
import com.aldevik.view.SDSimpleSetItemView;

import java.util.ArrayList;

public class SettingListAdapter extends BaseHolderAdapter<MenuItem2> {
	/**
	 * A value of 0 labels counts with 条; any other value set through setFrom labels them with 人.
	 */
	private int from = 0; 
	public SettingListAdapter(Context context, int listItemViewId,
			ArrayList<MenuItem2> menuItemList){
		super(context,listItemViewId,menuItemList);
	}
	
	@Override
	public void initViewContent(View view, int position) {
		super.initViewContent(view, position) ;
		SDSimpleSetItemView item = (SDSimpleSetItemView) holder.get(view, R.id.sd_item_setting) ;
		LinearLayout divider = (LinearLayout) holder.get(view, R.id.ll_setting_divider) ;
		MenuItem2 info = (MenuItem2) getItem(position) ;
		item.setTitleImage(info.getImgId()); 
		item.setTitleText(info.getName());
		if(from == 0){
			item.setTitleNumber("共<font color='#54C9F3'>" + info.getCount() + "</font>条");
		}else{
			item.setTitleNumber("共<font color='#54C9F3'>" + info.getCount() + "</font>人");
		}

		// Rows 0 and 5 get a 10dp bottom margin and no divider, row 1 shows a divider, and all
		// other rows get no top margin and a divider. The margins are changed on the row's
		// existing layout params object.
		if(position == 0){
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams)  item.getLayoutParams() ;
			mLayoutParams.topMargin = 0 ;
			mLayoutParams.bottomMargin = AppUtils.dip2px(mContext, 10) ;
			divider.setVisibility(View.GONE) ;
		}else if(position == 1){
			divider.setVisibility(View.VISIBLE) ;
		}else if(position == 5){
			LinearLayout.LayoutParams mLayoutParams =  (LinearLayout.LayoutParams) item.getLayoutParams() ;
			mLayoutParams.bottomMargin  = AppUtils.dip2px(mContext, 10) ;
			divider.setVisibility(View.GONE) ;
		}else{
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) item.getLayoutParams() ;
			mLayoutParams.topMargin = 0 ;
			divider.setVisibility(View.VISIBLE) ;
		}
		
		// The last row never shows a divider, overriding the choice made above.
		if(position == mArrayList.size()-1){
			divider.setVisibility(View.GONE) ;
		}
		
		
		/** 给每条item设置点击事件 */
		item.setOnClickListener(new SettingItemClickListener(this,info));
	}
	
	public void setFrom(int from){
		this.from = from;
	}
	
}
