/*
 * Shows the user's bound bank cards and, in edit mode, lets them unbind one. setCheck toggles that
 * mode and redraws the list so every row shows or hides its delete icon. Tapping the icon opens a
 * confirmation dialog, and confirming sends the unbind request through RequestManager. When the
 * server answers with state 1, the card is removed from the list the adapter displays, and the
 * host activity's delete control is hidden once no cards remain. The Context passed in must be a
 * BankCardManagerActivity, because the callbacks cast it to that type.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BankCardManagerActivity;
import com.aldevik.activity.CLogActivity;
import com.aldevik.bean.BankCardInfo;
import com.aldevik.dialog.PromptBoxDialog;
import com.aldevik.manager.RequestManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class BankCardManagerAdapter extends BaseViewHolderAdapter<BankCardInfo>{
	/**
	 * Edit mode flag: when true, each row's delete icon is visible.
	 */
	private boolean isCheck;
	/**
	 * Same list instance given to the base adapter, kept so a successful unbind can remove the
	 * card from the displayed data directly.
	 */
	private List<BankCardInfo> list=null;
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		// Redraws so rows already on screen pick up the new delete icon visibility.
		notifyDataSetChanged();
	}
	public BankCardManagerAdapter(Context context, List<BankCardInfo> datas) {
		super(context, datas);
		list=datas;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listview_bank_card_manager;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final BankCardInfo info, final int position) {
		ViewHolder holder=(ViewHolder) viewholder;
		holder.mTvBankName.setText(info.getBankName());
		holder.mTvBankNum.setText(info.getIdstr());
		// Visibility is set in both branches because a recycled row keeps whatever the previous
		// bind left.
		if (isCheck) {
			holder.mIvDelete.setVisibility(View.VISIBLE);
		}else {
			holder.mIvDelete.setVisibility(View.GONE);
		}
		holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap; the left button only dismisses it, and the
				// right button dismisses it and sends the request.
				final PromptBoxDialog dialog=new PromptBoxDialog(mContext,0);
				dialog.setMessage("确定解绑此银行卡信息？");
				dialog.setLeftBtn(0, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightBtn(0, "确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						RequestManager.getInstance(mContext).sendDelBankCard(info.getId(), new  RequestCallBack<JSONObject>() {
							@Override
							public void onResult(JSONObject result) {
								// The server's msg text is shown whatever the state turns out to
								// be.
								Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
								switch (result.optInt("state")) {
								case 1:
									// position was captured when the row was bound, so this relies
									// on the list order not changing before the reply arrives; for
									// example, removing index 1 of 3 cards leaves 2 cards and
									// redraws.
									list.remove(position);
									notifyDataSetChanged();
									if (list.size()<=0) {
										((BankCardManagerActivity)mContext).mTvDelete.setVisibility(View.GONE);
									}
									break;
								default:
									break;
								}
							}
							// When the request layer calls onReLogin, the CLogActivity screen is
							// started through the host activity.
							@Override
							public void onReLogin() {
								((BankCardManagerActivity)mContext).startActivity(new Intent(mContext, CLogActivity.class));
							}
							@Override
							public void onError(String error) {
								Toast.makeText(mContext, error,Toast.LENGTH_SHORT).show();
								
							}
						});
					}
				});
				dialog.show();
				
				
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.bankName)
		private TextView mTvBankName;

		@Id(id = R.id.bankCard)
		private TextView mTvBankNum;

		@OnClick
		@Id(id = R.id.delete)
		private ImageView mIvDelete;
	}

}
