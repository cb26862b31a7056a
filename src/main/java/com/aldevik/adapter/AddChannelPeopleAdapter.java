/*
 * Binds each People row to its name, ID card, an add-phone button and a delete button. The phone
 * button is shown only when the person has no phone. Tapping it opens a phone-entry dialog limited
 * to 15 characters, stores the text on the entity, saves it with DBManager.insertPeople and
 * redraws, which hides the button again. Delete asks for confirmation and passes the entity to the
 * host AddChannelPeopleActivity, so the adapter's context must be that activity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.AddChannelPeopleActivity;
import com.aldevik.bean.People;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.manager.DBManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class AddChannelPeopleAdapter extends
		BaseViewHolderAdapter<People> {

	public AddChannelPeopleAdapter(Context context,
			List<People> datas) {
		super(context, datas);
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
	protected void fillContent(
			ViewGroup parent,
			android.view.View convertView,
			Object viewholder,
			final People entity,
			int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getName());
		holder.mTvIdCard.setText(entity.getIdCard());
		// Visible only while the phone is empty, so saving a number hides the button on the next
		// redraw.
		holder.mBtnPhone.setVisibility(EmptyUtil.isEmpty(entity
				.getPhone()) ? View.VISIBLE : View.GONE);
		// Listeners are replaced on every bind, so a recycled row always acts on its current
		// entity.
		holder.mBtnPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(
						mContext, CustomDialog.ContentType.EDITTEXT);
				// With the EDITTEXT content type the dialog's content view is cast to an EditText
				// so its filters and input type can be set before it is shown.
				EditText et = (EditText) dialog
						.getContentView();
				InputFilter[] filters = { new InputFilter.LengthFilter(15) };
				et.setFilters(filters);
				et.setInputType(InputType.TYPE_CLASS_PHONE);
				dialog.init("提示", "请输入电话号码",
						"取消", "确定",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(
									CustomDialog dialog,
									CustomDialog.Type type) {
								switch (type) {
								case LEFT:
									dialog.dismiss();
									break;
								case RIGHT:
									dialog.dismiss();
									// The entity object is changed in place, so the backing list
									// sees the new phone without a reload.
									entity.setPhone(dialog
											.getEtContent());
									DBManager.getInstance(mContext).insertPeople(entity);
									notifyDataSetChanged();
									break;
								default:
									break;
								}
							}
						}).show();
			}
		});
		holder.mBtnDelete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialog dialog = new CustomDialog(
								mContext);
						dialog.init("提示", "是否要删除"
								+ entity.getName() + "?",
								"取消", "确定",
								new CustomDialog.OnCustomDialogClickListener() {

									@Override
									public void onClick(
											CustomDialog dialog,
											CustomDialog.Type type) {
										switch (type) {
										case LEFT:
											dialog.dismiss();
											break;
										case RIGHT:
											// The adapter does not remove the row itself; the host
											// activity's deletePeople does, through the cast of
											// mContext.
											dialog.dismiss();
											((AddChannelPeopleActivity) mContext)
													.deletePeople(entity);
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
		@Id(id = R.id.listitem_add_channel_people_btn_phone)
		Button mBtnPhone;
		@Id(id = R.id.listitem_add_channel_people_btn_delete)
		Button mBtnDelete;
	}
}
