/*
 * Lists streets and returns the tapped one to the calling screen as id and name extras, then
 * closes the screen. The context must be an Activity, because the click handler casts it.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Street;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class StreetAdapter extends BaseViewHolderAdapter<Street> {
	public StreetAdapter(Context context, List<Street> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_street;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Street entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id=0;
				String name ="";
				// An entry with id -1 returns id 0 and an empty name, so the caller receives no
				// specific street; any other entry returns its own id and name.
				if(entity.getId()==-1){
					id=0;
					name = "";
				}else{
					id=entity.getId();
					name = entity.getName();
				}
				// RESULT_OK is set before finish so the extras reach the caller's
				// onActivityResult.
				Intent intent = new Intent();
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				((Activity) mContext).setResult(Activity.RESULT_OK, intent);
				((Activity) mContext).finish();
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_street_tv_name)
		TextView mTvName;
	}
}
