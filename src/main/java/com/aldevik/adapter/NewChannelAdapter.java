/*
 * Binds channels that can be added to the user's private channels. Each row shows name, contact
 * name, mobile and address, plus an icon chosen by a flag: 1 shows one drawable, 2 shows another,
 * and any other value hides the icon. Call and add actions each ask for confirmation in a dialog
 * first. Confirming a call dials the mobile number. Confirming an add passes the entity to
 * NewChannelActivity.add, so the context must be that activity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.NewChannelActivity;
import com.aldevik.bean.NewChannel;
import com.aldevik.dialog.CustomDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.List;

public class NewChannelAdapter extends BaseViewHolderAdapter<NewChannel>
{

	public NewChannelAdapter(Context context, List<NewChannel> datas)
	{
		super(context, datas);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.listitem_new_channel;
	}

	@Override
	protected Object getViewHolder()
	{
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final NewChannel entity, int position)
	{
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		// Values other than 1 and 2, 0 for example, hide the icon. The else branch also clears a
		// recycled row's icon.
		if (entity.getIsZhiying() == 1 || entity.getIsZhiying() == 2)
		{
			holder.mIvMendian.setVisibility(View.VISIBLE);
			holder.mIvMendian.setImageResource(entity.getIsZhiying() == 1 ? R.drawable.ic_mendian : R.drawable.ic_broker);
		}
		else
		{
			holder.mIvMendian.setVisibility(View.GONE);
		}
		holder.mTvTrueName.setText(entity.getTrueName());
		holder.mTvMobile.setText(entity.getMobile());
		holder.mTvAddress.setText(entity.getAddress());
		// With no mobile number the call action is INVISIBLE rather than GONE, so it keeps its
		// space and rows stay aligned.
		holder.mLayoutCall.setVisibility(EmptyUtil.isEmpty(entity.getMobile()) ? View.INVISIBLE : View.VISIBLE);

		holder.mLayoutCall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "拨打电话" + entity.getMobile() + "吗?", "取消", "拨打", new CustomDialog.OnCustomDialogClickListener()
				{
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type)
					{
						// Either button closes the dialog first. Only the right-hand button goes
						// on to dial.
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT)
							IntentUtil.intentToCall(mContext, entity.getMobile());
					}
				}).show();
			}
		});
		holder.mLayoutAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "确定要添加到我的私有渠道吗?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener()
				{
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type)
					{
						dialog.dismiss();
						// Only the right-hand button adds. The add itself, and any refresh after
						// it, is left to the activity.
						if (type == CustomDialog.Type.RIGHT)
							((NewChannelActivity) mContext).add(entity);
					}
				}).show();
			}
		});
	}

	class ViewHolder
	{
		@Id(id = R.id.listitem_new_channel_iv_mendian)
		ImageView mIvMendian;
		@Id(id = R.id.listitem_new_channel_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_new_channel_tv_truename)
		TextView mTvTrueName;
		@Id(id = R.id.listitem_new_channel_tv_mobile)
		TextView mTvMobile;
		@Id(id = R.id.listitem_new_channel_tv_address)
		TextView mTvAddress;
		@Id(id = R.id.listitem_new_channel_layout_call)
		LinearLayout mLayoutCall;
		@Id(id = R.id.listitem_new_channel_layout_add)
		LinearLayout mLayoutAdd;
	}
}
