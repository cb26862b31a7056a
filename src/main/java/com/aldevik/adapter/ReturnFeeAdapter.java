/*
 * Lists CompanyPeople rows, each with up to four return-fee options shown in fixed slots. Tapping
 * a slot toggles that fee's bianhao in one selection list shared by all rows, then redraws the
 * list. The list is kept by bianhao string, so two fees with the same bianhao are selected
 * together. Callers read the result through getSelected.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.CompanyPeople.ReturnFee;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnFeeAdapter extends BaseViewHolderAdapter<CompanyPeople> {

	/**
	 * Holds the bianhao strings of the selected fees; each slot's selected state is rebuilt from
	 * this list on every bind.
	 */
	private List<String> mSelected;
	
	public ReturnFeeAdapter(Context context, List<CompanyPeople> datas) {
		super(context, datas);
		mSelected = new ArrayList<String>();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_return_fee;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final CompanyPeople entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		holder.mTvIDCard.setText(entity.getIdCard());
		
		// All four slots are hidden first, so a reused row does not keep slots from the person it
		// showed before.
		holder.mLayout1.setVisibility(View.GONE);
		holder.mLayout2.setVisibility(View.GONE);
		holder.mLayout3.setVisibility(View.GONE);
		holder.mLayout4.setVisibility(View.GONE);
		ArrayList<ReturnFee> returnFees = entity.getReturnFees(); 
		if(!EmptyUtil.isEmpty(returnFees)) {
			LinearLayout[] mLayouts = new LinearLayout[] {holder.mLayout1, holder.mLayout2, holder.mLayout3, holder.mLayout4};
			TextView[] mTvs = new TextView[] {holder.mTv1, holder.mTv2, holder.mTv3, holder.mTv4};
			// Expects at most four fees per person, because the slot arrays have exactly four
			// entries.
			for(int i = 0; i < returnFees.size(); i++) {
				ReturnFee returnFee = returnFees.get(i);
				mLayouts[i].setVisibility(View.VISIBLE);
				mLayouts[i].setSelected(mSelected.contains(returnFee.getBianhao()));
				// Pay type 1 shows days and amount, e.g. day 30 and pay 500 give "30天返500元"; any
				// other type shows the monthly management fee per person.
				if(returnFee.getPayType() == 1) {
					mTvs[i].setText(returnFee.getDay() + "天返" + returnFee.getPay() + "元");
				} else {
					mTvs[i].setText("管理费:" + returnFee.getManagerMoney() + "元/人/月");
				}
				// The fee is stored as the view's tag so the click handler reads the fee of the
				// slot that was tapped.
				mLayouts[i].setTag(returnFee);
				mLayouts[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ReturnFee returnFee = (ReturnFee) v.getTag();
						// Toggles membership: a second tap on the same fee removes its bianhao
						// again.
						if(mSelected.contains(returnFee.getBianhao())) {
							mSelected.remove(returnFee.getBianhao());
						} else {
							mSelected.add(returnFee.getBianhao());
						}
						notifyDataSetChanged();
					}
				});
			}
			
		}
	}
	
	/**
	 * Returns the adapter's own list, so a caller who changes it also changes what the rows show
	 * as selected.
	 */
	public List<String> getSelected() {
		return mSelected;
	}
	
	class ViewHolder {
		@Id(id = R.id.listitem_return_fee_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_return_fee_tv_idcard)
		TextView mTvIDCard;
		
		@Id(id = R.id.listitem_return_fee_layout_1)
		LinearLayout mLayout1;
		@Id(id = R.id.listitem_return_fee_layout_2)
		LinearLayout mLayout2;
		@Id(id = R.id.listitem_return_fee_layout_3)
		LinearLayout mLayout3;
		@Id(id = R.id.listitem_return_fee_layout_4)
		LinearLayout mLayout4;
		
		@Id(id = R.id.listitem_return_fee_tv_1)
		TextView mTv1;
		@Id(id = R.id.listitem_return_fee_tv_2)
		TextView mTv2;
		@Id(id = R.id.listitem_return_fee_tv_3)
		TextView mTv3;
		@Id(id = R.id.listitem_return_fee_tv_4)
		TextView mTv4;
	}

}
