/*
 * Lists People rows with name and id card, a phone button that shows only while the phone is
 * empty, and a delete button. Each button opens a CustomDialog, and only the right (confirm)
 * button acts. Confirming the phone dialog stores the typed text as the person's phone and redraws
 * the list. Confirming delete removes the person's id card from the id list passed to the
 * constructor and removes the person from the adapter data. The id list is the caller's own
 * object, so deletions also show in it.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.People;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.ContentType;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanAdapter extends BaseViewHolderAdapter<People> {

	/**
	 * The constructor replaces this empty list with the caller's list, so the two share one list
	 * object.
	 */
	private List<String> mPeopleIdCards = new ArrayList<String>();
	
	public ScanAdapter(Context context, List<People> datas, List<String> ids) {
		super(context, datas);
		this.mPeopleIdCards = ids;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_add_channel_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final People entity, final int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		holder.mTvIdCard.setText(entity.getIdCard());
		// The button is visible only for a person with an empty phone, so it disappears after a
		// phone is entered and the list redraws.
		holder.mBtnPhone.setVisibility(EmptyUtil.isEmpty(entity.getPhone()) ? View.VISIBLE : View.GONE);
		holder.mBtnPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext, ContentType.EDITTEXT);
				((EditText)dialog.getContentView()).setInputType(InputType.TYPE_CLASS_PHONE);
				dialog.init("提示", "请输入电话号码", "取消", "确定", new OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, Type type) {
						switch (type) {
						//左按钮
						case LEFT:
							dialog.dismiss();
							break;
							
						//右按钮
						case RIGHT:
							dialog.dismiss();
							// The typed text is stored as entered; notifyDataSetChanged then
							// rebinds the row so the phone button's visibility follows the new
							// value.
							entity.setPhone(dialog.getEtContent());
							notifyDataSetChanged();
							break;
	
						default:
							break;
						}
						
					}
				}).show();
			}
		});
		holder.mBtnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
	    		dialog.init("提示", "是否要删除" + entity.getName() + "?", "取消", "确定", new OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, Type type) {
						switch (type) {
						case LEFT:
							dialog.dismiss();
							break;
	
						case RIGHT:
							dialog.dismiss();
							// Both removals are needed: the id list and the row data must stay in
							// step.
							mPeopleIdCards.remove(entity.getIdCard());
							// Removes the row by object equality with the bound People entity.
							getListDatas().remove(entity);
							notifyDataSetChanged();
							break;
	
						default:
							break;
						}
					}
				}).show();
			}
		});
	}
	
	class ViewHolder {
		
		@Id(id = R.id.listitem_add_channel_people_tv_name)
		TextView mTvName;
		
		@Id(id = R.id.listitem_add_channel_people_tv_idcard)
		TextView mTvIdCard;
		
		@Id(id = R.id.listitem_add_channel_people_btn_delete)
		Button mBtnDelete;
		
		@Id(id = R.id.listitem_add_channel_people_btn_phone)
		Button mBtnPhone;
		
	}

}
