/*
 * Binds one payment record (UserInfo2) to each row: paid amount, platform payment line, date,
 * state, worker name, sex and age, work period, posting name and company. Views come from the
 * inherited holder after the base adapter's own binding.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.UserInfo2;

import java.util.ArrayList;

/** 付款  */
public class PayRecordAdapter extends BaseHolderAdapter<UserInfo2> {
	private ArrayList<UserInfo2> list;
	private Context context;
	
	public PayRecordAdapter(Context context, int layoutId,ArrayList<UserInfo2> list) {
		super(context, layoutId,list);
		this.context=context;
		this.list=list;
		
	}
	
	@Override
	public void initViewContent(View convertView, int position) {
		super.initViewContent(convertView, position);
		
			UserInfo2 item=list.get(position);
			
			TextView tvPaytaipay=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_top_money); //平台付款
			TextView tvPaytaipayTag=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_top_fukuan); //平台付款 标识
			TextView tvPay=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_top_pay); //付款
			
			TextView tvDate=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_top_time);
			TextView tvState=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_top_state);
			TextView tvZhiweiSalay=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_publisher);
			
			TextView tvCompanyName=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_company);
			TextView tvName=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_bottom_name);
			TextView tvSexAge=(TextView) this.holder.get(convertView, R.id.tv_findjobitem_bottom_sex_age);
			TextView tvWorkDate =(TextView) this.holder.get(convertView,R.id.tv_findjobitem_bottom_work_date);
			
			tvPay.setText("- " +item.getPay());
			
			
			// The platform payment line is hidden when the value is empty or parses to zero or
			// less, for example 0.00. A non-numeric value makes Float.parseFloat throw
			// NumberFormatException. The line's text is set either way.
			if(TextUtils.isEmpty(item.getPingtaipay())||Float.parseFloat(item.getPingtaipay())<=0){
				tvPaytaipayTag.setVisibility(View.GONE);
				tvPaytaipay.setVisibility(View.GONE);
			}else{
				tvPaytaipayTag.setVisibility(View.VISIBLE);
				tvPaytaipay.setVisibility(View.VISIBLE);
			}
			tvPaytaipay.setText("- " + item.getPingtaipay());
			// Takes characters 5 to 10 of the update time, so the string needs at least 11
			// characters.
			tvDate.setText(item.getUpdatetime().subSequence(5, 11)); //日期
			
			tvState.setText(item.getUserstate_str());
			
			
			tvName.setText(item.getTruename()); //名字
			// Example: sex 男 and age 25 show as 男 - 25岁.
			tvSexAge.setText(item.getSex() +" - "+item.getAge()+"岁"); //性别年龄
			// Both times are cut to their first 10 characters and joined by 至, so each string must
			// have at least 10 characters.
			tvWorkDate.setText(item.getRuzhitime().substring(0, 10)+ "至"+ item.getLizhitime().substring(0, 10)); //工作日期
			tvZhiweiSalay.setText(item.getFabuname());
			tvCompanyName.setText(item.getCompanyname()); //公司名字
		
	}

}
