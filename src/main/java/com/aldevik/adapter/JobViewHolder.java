/*
 * Holds the child views of one job row. JobListAdapter fills it once per inflated view, stores it
 * as the view's tag and reads it back when the view is recycled.
 */
package com.aldevik.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JobViewHolder{

	 TextView title;
	 TextView address;
	 LinearLayout rootlayout;
	 TextView yuexin;
	 TextView time;
	 TextView companyTv;
	 TextView zpMoney;
	 TextView manageMoney;
	 public Button zpBtn;
	 public Button manageBtn;
	 public RelativeLayout mRlLayout2;
	 public RelativeLayout mRlLayout3;
	 public Button mBtn2;
	 public Button mBtn3;
	 
	 TextView mTvNotMoney;
	 
	 public ImageView mTvzpState; //招聘状态
	 TextView mTvAgeSex; //年纪 性别
	 
	 public RelativeLayout mRlZpMoney;
	
	
}
