/*
 * Binds the user's own channels with number, name, mobile and account. Each row has an edit
 * action, hidden for channels of type "1" that were added through an enrollment. Edit opens the
 * add-channel screen prefilled with the row, flagged as coming from this list. Delete sends a
 * removal request. When that request reports state 1, the adapter removes the channel from the
 * local database by name and has MyChannelActivity fetch the list again. So the context must be a
 * MyChannelActivity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.MeAddChannelActivity;
import com.aldevik.activity.MyChannelActivity;
import com.aldevik.bean.MyChannelInfo;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.RequestManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的渠道
 * 
 */
public class MyChannelAdapter extends BaseViewHolderAdapter<MyChannelInfo> {

	public MyChannelAdapter(Context context, List<MyChannelInfo> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_my_channel;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup viewGroup, View view,
			Object viewholder, final MyChannelInfo info, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvChannelNum.setText(info.getChannelNum());
		holder.mTvChannelName.setText(info.getChannelName());
		holder.mTvMoblie.setText(info.getMoblie());
		holder.mTvAccount.setText(info.getChannelUserName());

		// 类型为1且由报名添加的渠道不能编辑，隐藏分隔线和编辑布局，否则显示
		if (info.getType().equals("1") && info.getAddbybaoming().equals("1")) {
			holder.mLlUpdata.setVisibility(View.GONE);
			holder.mTvLine.setVisibility(View.GONE);
		} else {
			holder.mTvLine.setVisibility(View.VISIBLE);
			holder.mLlUpdata.setVisibility(View.VISIBLE);
		}
		
		// 编辑
		holder.mLlUpdata.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The "mychannel" flag tells the add-channel screen it was opened to edit an entry
				// from this list.
				MyChannelAdapter.this.mContext.startActivity(new Intent(
						MyChannelAdapter.this.mContext,
						MeAddChannelActivity.class).putExtra("info", info)
						.putExtra("mychannel", true));
			}
		});
		// 删除
		holder.mLlDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RequestManager.getInstance(MyChannelAdapter.this.mContext)
						.sendMyChannelDelete(info.getId(),
								new RequestCallBack<JSONObject>() {
									@Override
									public void onResult(JSONObject result) {
										// Only a state of 1 counts as success. Any other state, an
										// error or a re-login callback leaves the list and the
										// local database as they were.
										switch (result.optInt("state")) {
										case 1:
											// The local copy is removed by channel name, not by
											// id, so the stored name must match the server's name.
											DBManager.getInstance(
													MyChannelAdapter.this.mContext)
													.deleteChannel(
															info.getChannelName());
											((MyChannelActivity) MyChannelAdapter.this.mContext)
													.getMyChannelNet();
											break;
										default:
											break;
										}
									}

									@Override
									public void onError(String msg) {
									}

									@Override
									public void onReLogin() {
									}

								});
			}
		});

	}

	class ViewHolder {

		@Id(id = R.id.listitem_mychannel_tv_num)
		private TextView mTvChannelNum;
		@Id(id = R.id.listitem_mychannel_tv_name)
		private TextView mTvChannelName;
		@Id(id = R.id.listitem_mychannel_tv_moblie)
		private TextView mTvMoblie;
		@Id(id = R.id.listitem_mychannel_tv_username)
		private TextView mTvAccount;
		@Id(id = R.id.listitem_mychannel_ll_delete)
		private LinearLayout mLlDelete;
		@Id(id = R.id.listitem_mychannel_ll_updata)
		private LinearLayout mLlUpdata;
		@Id(id = R.id.listitem_mychannel_tv_line)
		private TextView mTvLine;
	}

}
