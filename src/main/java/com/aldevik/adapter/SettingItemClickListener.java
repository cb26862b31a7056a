/*
 * When clicked, opens a settings item's intent, or shows a short toast asking the user to refresh
 * when the item's count is zero.
 */
package com.aldevik.adapter;

import android.view.View;
import android.widget.Toast;

import com.aldevik.info.MenuItem2;

/** 设置项点击监听 */
class SettingItemClickListener implements View.OnClickListener {
	final SettingListAdapter adapter;
	private final MenuItem2 infos;

	SettingItemClickListener(SettingListAdapter adapter,MenuItem2 infos){
		this.adapter = adapter;
		this.infos = infos;
	}
	@Override
	public void onClick(View v) {
		if(infos.getCount() == 0){
			Toast.makeText(adapter.mContext, "暂无数据，请刷新后再试", Toast.LENGTH_SHORT).show();
		}else{
			adapter.mContext.startActivity(infos.getIntent());
		}
	}
}
