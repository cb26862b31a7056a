/*
 * Lists channel bill entries with service name, head count, phone, amount and bank details, and
 * lets each row open the worker list for that entry or dial its phone. Callers set time, ids and
 * channleType, which are only forwarded as extras when a row opens LookBillAllWorkerActivity.
 * setmBoxFlag switches a checkbox column on or off. While it is on, ticks are kept in a map keyed
 * by the entry id, which callers read through getSelecteds.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.LookBillAllWorkerActivity;
import com.aldevik.bean.ChannelBillDetailsInfo;
import com.aldevik.dialog.PromptBoxDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

 /**
  * 渠道账单详情 adapter
  * */
public class ChannelBillDetailsAdapter
		extends BaseViewHolderAdapter<ChannelBillDetailsInfo> {
	/**
	 * Keyed by info.getId(). Entries stay in the map when the checkbox column is turned off, since
	 * setmBoxFlag does not clear it.
	 */
	private Map<String, ChannelBillDetailsInfo>  mSelecteds = new HashMap<String,ChannelBillDetailsInfo>();
	private String time;
	private String ids;
	private String channleType;
	private boolean mBoxFlag;
	private List<ChannelBillDetailsInfo>datas;
	public ChannelBillDetailsAdapter(Context context,
			List<ChannelBillDetailsInfo> datas) {
		super(context, datas);
		this.datas = datas;
	}
	
	
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setChannleType(String channleType) {
		this.channleType = channleType;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}


	public boolean ismBoxFlag() {
		return mBoxFlag;
	}


	/**
	 * Redraws at once so every visible row shows or hides its checkbox.
	 */
	public void setmBoxFlag(boolean mBoxFlag) {
		this.mBoxFlag = mBoxFlag;
		notifyDataSetChanged();
		
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final ChannelBillDetailsInfo info, final int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvServiceName.setText(info.getServiceName());
		// The head count is parsed as HTML, so markup in it is rendered rather than shown as text.
		holder.mTvManNum.setText(Html.fromHtml(info.getManNumber()));
		holder.mTvMoblie.setText(info.getMoblie());
		holder.mTvPay.setText(info.getBillMoney());
		// The whole bank block is hidden when the bank number is empty, even if the bank or name
		// are set.
		if (EmptyUtil.isEmpty(info.getBankNumber())) {
			holder.mLayoutBank.setVisibility(View.GONE);
		} else {
			holder.mLayoutBank.setVisibility(View.VISIBLE);
			holder.mTvBank.setText(info.getBank());
			holder.mTvBankNumber.setText(info.getBankNumber());
			holder.mTvName.setText(info.getName());
		}
		holder.mBtnGoMoblie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A confirm dialog sits between the tap and the call. Cancel only dismisses it,
				// while the right button dials the number and then dismisses.
				final PromptBoxDialog dialog=new PromptBoxDialog(mContext,0);
				dialog.setTitle("提示");
				dialog.setMessage(info.getMoblie());
				dialog.setLeftBtn(0, "取消",new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightBtn(0, "拨号",new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						IntentUtil.intentToCall(mContext, info.getMoblie());
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// flag is always true here; the other extras come from the setters and from this
				// entry's huangyeid.
				mContext.startActivity(new Intent(mContext,LookBillAllWorkerActivity.class)
				.putExtra("channelBillTime", getTime()).putExtra("huangyeid", info.getHuangyeid())
				.putExtra("channelType", channleType)
				.putExtra("ids", ids)
				.putExtra("flag", true));			
			}
		});
		if(ismBoxFlag()){
			holder.mbox.setVisibility(View.VISIBLE);
			// The old listener must be cleared before setChecked. Otherwise restoring the tick on
			// a reused view would fire the previous row's listener and add or remove the wrong
			// entry.
			holder.mbox.setOnCheckedChangeListener(null);
			holder.mbox.setChecked(mSelecteds.containsKey(info.getId()));
			holder.mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						mSelecteds.put(info.getId(),info);
					}else{
						mSelecteds.remove(info.getId());
					}
					// Redrawing after each change keeps every visible checkbox in step with the
					// map.
					notifyDataSetChanged();
				}
			});
		}else{
			holder.mbox.setVisibility(View.GONE);
		}
	
	}

	/**
	 * Returns the live map, so changes made by the caller affect which rows show as ticked.
	 */
	public Map<String, ChannelBillDetailsInfo> getSelecteds() {
		return mSelecteds;
	}


	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_channel_bill_details;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_channel_bill_tv_root)
		private LinearLayout mLlRoot;
		@Id(id = R.id.listitem_channel_bill_tv_service_name)
		private TextView mTvServiceName;
		@Id(id = R.id.listitem_channel_bill_tv_man_num)
		private TextView mTvManNum;
		@Id(id = R.id.listitem_channel_bill_tv_moblie)
		private TextView mTvMoblie;
		@Id(id = R.id.listitem_channel_bill_tv_pay)
		private TextView mTvPay;
		@Id(id = R.id.listitem_channel_bill_layout_bank)
		private LinearLayout mLayoutBank;
		@Id(id = R.id.listitem_channel_bill_tv_bank)
		private TextView mTvBank;
		@Id(id = R.id.listitem_channel_bill_tv_bank_number)
		private TextView mTvBankNumber;
		@Id(id = R.id.listitem_channel_bill_tv_name)
		private TextView mTvName;
		@Id(id = R.id.listitem_channel_bill_box)
		private CheckBox mbox;
		@Id(id = R.id.listitem_channel_bill_btn)
		private Button mBtnGoMoblie;
	}
}
