/*
 * Binds job postings to rows in one of two modes. When isAll is set, a row tap opens the posting's
 * detail page and the state icon and take count are hidden. Otherwise the row also shows the take
 * count, which opens the list of takers, and the holder is passed to AppUtils.getZpState with the
 * posting's state and passed values. In both modes the modify, state and delete buttons get
 * listeners that open the editor, call the stop or restart URL, or confirm a delete. Their
 * callbacks change the list or the item and call notifyDataSetChanged to rebind.
 */
package com.aldevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.ReceivedListActivity;
import com.aldevik.activity.WebViewActivity;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class JobListAdapter2 extends BaseAdapter {
	/**
	 * This is package-visible so the listeners can start activities and build dialogs with it.
	 */
	Context context;
	/**
	 * The delete callback reads this list and removes rows from it directly.
	 */
	public List<ZhaopinItem> list;

	/**
	 * This chooses the mode in getView and is set through setAll before rows are bound.
	 */
	private boolean isAll;
	private String userid;
	public Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	/**
	 * When true, every bound row has its state icon set to GONE.
	 */
	private boolean zpStateVisible;

	/**
	 * This form leaves context and list unset, and getCount and getView need both of them.
	 */
	public JobListAdapter2() {
		super();

	}

	public JobListAdapter2(Context context, List<ZhaopinItem> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but it is replaced by the view's tag when a
		// recycled view is passed in.
		JobViewHolder2 holder = new JobViewHolder2(this);

		final ZhaopinItem info = list.get(position);

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.myzhaopin_list_item2, null);
			
			
			holder.companyTv = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_job_title);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.yuexin = (TextView) convertView.findViewById(R.id.yuexin);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.rootlayout = (LinearLayout) convertView
					.findViewById(R.id.rootlayout);
			holder.checkbox_btn = (CheckBox) convertView
					.findViewById(R.id.checkboxbig);

			holder.zpMoney = (TextView) convertView.findViewById(R.id.zpMoney);

			holder.manageMoney = (TextView) convertView
					.findViewById(R.id.manageMoney);
			holder.manageBtn = (Button) convertView
					.findViewById(R.id.btnmanage);
			holder.zpBtn = (Button) convertView
					.findViewById(R.id.btnZpMoneyShenqing);
			holder.myzprootlayout = (LinearLayout)convertView.findViewById(R.id.myzplistflag);
			
			holder.mRlLayout1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout_modify);
			holder.mRlLayout2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout_oppose);
			holder.mRlLayout3 = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout_delete);

			holder.mBtn1 = (Button) convertView.findViewById(R.id.btn_modify);
			holder.mBtn2 = (Button) convertView.findViewById(R.id.btn_oppose);
			holder.mBtn3 = (Button) convertView.findViewById(R.id.btn_delete);
			holder.mTvFanliTime = (TextView) convertView
					.findViewById(R.id.tv_fanli_time);
			holder.mLLnomoney = (LinearLayout) convertView
					.findViewById(R.id.ll_no_money_show);

			holder.mTvzpState = (ImageView) convertView
					.findViewById(R.id.tv_zaopin_state);

			holder.mRlZpMoney = (RelativeLayout) convertView
					.findViewById(R.id.rl_zaopin_money);

			holder.mTvBaoming = (TextView) convertView
					.findViewById(R.id.tv_yibaoming);

			holder.otherLL = (LinearLayout) convertView
					.findViewById(R.id.ll_zaopin_other_price);

			holder.otherMoney = (TextView) convertView
					.findViewById(R.id.tv_zp_other_money);
			holder.mTvAgeSex = (TextView) convertView
					.findViewById(R.id.tv_age_sex);
			holder.mIvZiying = (ImageView) convertView.findViewById(R.id.tv_ziying_zaopin);
			holder.mTvJiedan = (TextView) convertView.findViewById(R.id.tv_jiedan_count);
			
			

			convertView.setTag(holder);
		} else {
			holder = (JobViewHolder2) convertView.getTag();
		}
		
		
		if(zpStateVisible){
			
			holder.mTvzpState.setVisibility(View.GONE);
		}
		
		// A value of 1 or 2 picks one of two badge images, and any other value hides the badge.
		if (info.getIsZiying() == 1) {
			holder.mIvZiying.setVisibility(View.VISIBLE);
			holder.mIvZiying.setImageResource(R.drawable.zy_m);
		} else if (info.getIsZiying() == 2) {
			holder.mIvZiying.setVisibility(View.VISIBLE);
			holder.mIvZiying.setImageResource(R.drawable.zy_w);

		} else {

			holder.mIvZiying.setVisibility(View.GONE);
		}

		// trim is called on each of these values, so none of these getters may return null.
		holder.title.setText(info.getTitle().trim());
		holder.address.setText(info.getAddress().trim());

		// The pay and sign-up count are wrapped in font tags and rendered through Html.fromHtml to
		// colour the numbers.
		holder.yuexin.setText(Html.fromHtml("<font color='#F98200'"
				+ "size=20>" + " " + info.getYuexin().trim() + "</font>"));

		holder.mTvBaoming.setText(Html.fromHtml("已报<font color='#F98200'>"
				+ info.getOldBaoMing().trim() + "</font>人"));

		holder.companyTv.setText(info.getCompany_name().trim());
		holder.time.setText(info.getTime().trim());
		// Sex and age are joined with no separator.
		holder.mTvAgeSex.setText(info.getSex() + info.getAge());

		// The allowance row shows only when getAllowance is 1, followed by the amount per person.
		if (info.getAllowance() == 1) {
			holder.otherLL.setVisibility(View.VISIBLE);
			holder.otherMoney.setText(Html.fromHtml("<font  color='#F98200'>"
					+ info.getAllowanceMoney() + "</font>元/人"));
		} else {
			holder.otherLL.setVisibility(View.GONE);
		}

		// An empty money string hides the money text and its button. The time text is hidden in
		// both branches.
		if (info.getZpMoney().length() > 0) {
			holder.mRlZpMoney.setVisibility(View.VISIBLE);
			holder.zpBtn.setVisibility(View.VISIBLE);
			holder.zpMoney.setVisibility(View.VISIBLE);
			holder.zpMoney.setText(Html.fromHtml(info.getZpMoney().trim()));
			holder.mTvFanliTime.setVisibility(View.GONE);
		} else {
			holder.mTvFanliTime.setVisibility(View.GONE);
			holder.zpBtn.setVisibility(View.GONE);
			holder.zpMoney.setVisibility(View.GONE);

		}

		if (info.getManageMoney().length() > 0) {
			holder.manageBtn.setVisibility(View.VISIBLE);
			holder.manageMoney.setVisibility(View.VISIBLE);
			holder.manageMoney.setText(Html.fromHtml(info.getManageMoney()
					.trim()));
		} else {
			holder.manageBtn.setVisibility(View.GONE);
			holder.manageMoney.setVisibility(View.GONE);
		}

		// A positive money state hides the no-money notice, and zero or a negative value shows it.
		if (info.getMoneyState() > 0) {
			holder.mLLnomoney.setVisibility(View.GONE);
		} else {
			holder.mLLnomoney.setVisibility(View.VISIBLE);

		}

		if (isAll) {
			holder.mTvzpState.setVisibility(View.INVISIBLE);
			holder.mTvJiedan.setVisibility(View.GONE);
			holder.rootlayout.setOnClickListener(new AllJobClickListener(this,info));

		} else {
			holder.myzprootlayout.setVisibility(View.VISIBLE);
			// 接单次数: a tap lists the brokers who took this posting.
			holder.mTvJiedan.setVisibility(View.VISIBLE);
			holder.mTvJiedan.setText("接单" + info.getJiedancount() + "次");
			holder.mTvJiedan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ReceivedListActivity.class).putExtra("zhaopinid", info.getId() + ""));
				}
			});
			holder.rootlayout.setOnClickListener(new MyJobClickListener(this,info));
			// AppUtils is in another package, so it can reach only the holder's public fields.
			new AppUtils().getZpState(info.getState(), info.getPassed(), holder);
		}

		// These listeners are set in both modes and capture this row's holder, item and position.
		// The modify and state listeners pick their action from their button's label when tapped.
		holder.mBtn1.setOnClickListener(new ModifyRepublishListener(this,holder,info));
		holder.mBtn2.setOnClickListener(new StateControlListener(this,holder,info));
		holder.mBtn3.setOnClickListener(new DeleteClickListener2(this,info,position));
		
		

		return convertView;
	}

	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setzpState(boolean b) {
		this.zpStateVisible = b;
		
	}
	
	/**
	 * Opens WebViewActivity with the posting's title and detail URL. Both row click listeners use
	 * it.
	 */
	final void toDetail(ZhaopinItem info){
		Intent mIntent = new Intent(context, WebViewActivity.class);
		mIntent.putExtra("title", info.getTitle());
		mIntent.putExtra("url", info.getDetailUrl());
		context.startActivity(mIntent);
		
	}

}
