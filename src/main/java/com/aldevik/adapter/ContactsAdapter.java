/*
 * Shows contact names under uppercase initial-letter headers, with their phone numbers, for
 * picking a phone number. It relies on DataManager's singleton. mContactsNamePinYins must be
 * indexed in step with the datas list, and mContacts maps each name to its numbers. The
 * constructor precomputes where each letter group starts, for a side index through getAlphaIndexer
 * and getSections. fillContent repeats the same comparison with the previous row to decide whether
 * a row shows a header. Tapping a contact with one number returns it as a result; several numbers
 * open a chooser dialog.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.dialog.ChooseContactsPhoneDialog;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ContactsAdapter extends BaseViewHolderAdapter<String> {
	/**
	 * Maps each header letter to the position of the first row in its group. If a letter reappears
	 * after a different one, put overwrites it with the later position.
	 */
	private Map<String, Integer> mAlphaIndexer = new HashMap<String, Integer>();
	/**
	 * This array has the same length as the list. Only positions that start a group hold a letter;
	 * the rest stay null.
	 */
	private String[] mSections;

	public ContactsAdapter(Context context, List<String> datas) {
		super(context, datas);

		mSections = new String[datas.size()];

		// Example: pinyins "zhang", "zhao", "li" give Z at 0, no entry at 1 (same letter), and L
		// at 2. That yields the indexer {Z=0, L=2} and the sections [Z, null, L].
		for (int i = 0; i < datas.size(); i++) {
			// 当前汉语拼音首字母
			String curSortKey = DataManager.getInstance(mContext).mContactsNamePinYins
					.get(i);
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String preSortKey = (i - 1) >= 0 ? DataManager.getInstance(mContext).mContactsNamePinYins
					.get(i - 1) : " ";
			String curStr = getAlpha(curSortKey);
			// The " " used before row 0 can never equal a getAlpha result, which is always a
			// letter or "#", so the first row always starts a group.
			String preStr = (i - 1) >= 0 ? getAlpha(preSortKey) : " ";
			if (!preStr.equals(curStr)) {
				mAlphaIndexer.put(curStr, i);
				mSections[i] = curStr;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_contacts;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_contacts_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_contacts_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_contacts_tv_phone)
		TextView mTvPhone;
		@Id(id = R.id.listitem_contacts_layout_content)
		LinearLayout mLayoutContent;
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		final String name = entity;
		String phone = getPhone(name);
		String curSortKey = DataManager.getInstance(mContext).mContactsNamePinYins
				.get(position);
		String preSortKey = (position - 1) >= 0 ? DataManager.getInstance(mContext).mContactsNamePinYins
				.get(position - 1) : " ";
		String curStr = getAlpha(curSortKey);
		String preStr = (position - 1) >= 0 ? getAlpha(preSortKey) : " ";
		// This repeats the constructor's rule, so headers appear exactly at the positions recorded
		// in mSections.
		if (!preStr.equals(curStr)) {
			holder.mTvTitle.setVisibility(View.VISIBLE);
			holder.mTvTitle.setText(curStr);
		} else {
			holder.mTvTitle.setVisibility(View.GONE);
		}
		holder.mTvName.setText(name);
		holder.mTvPhone.setText(phone);
		
		holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A name missing from mContacts, or one with an empty number list, makes the tap
				// do nothing.
				if (DataManager.getInstance(mContext).mContacts.containsKey(name)) {
					List<String> list = DataManager.getInstance(mContext).mContacts.get(name);
					if (!EmptyUtil.isEmpty(list)) {
						// A single number is returned under "phone" and the screen finishes, which
						// requires mContext to be an Activity.
						if (list.size() == 1) {
							Intent intent = new Intent();
							intent.putExtra("phone", list.get(0));
							((Activity)mContext).setResult(Activity.RESULT_OK, intent);
							((Activity)mContext).finish();
						} else {
							ChooseContactsPhoneDialog dialog = new ChooseContactsPhoneDialog(mContext, list);
							dialog.show();
						}
					}
				}
			}
		});
	}

	public Map<String, Integer> getAlphaIndexer() {
		return mAlphaIndexer;
	}

	public String[] getSections() {
		return mSections;
	}

	/**
	 * Joins all of a name's numbers with newlines and drops the trailing newline, so ["123","456"]
	 * becomes "123\n456". An empty list gives "", and an unknown name gives null.
	 */
	private String getPhone(String name) {
		if (DataManager.getInstance(mContext).mContacts.containsKey(name)) {
			StringBuffer buffer = new StringBuffer();
			for (String phone : DataManager.getInstance(mContext).mContacts.get(name)) {
				buffer.append(phone).append("\n");
			}
			if (buffer.lastIndexOf("\n") != -1) {
				buffer.delete(buffer.lastIndexOf("\n"), buffer.length());
			}
			return buffer.toString();
		} else {
			return null;
		}

	}

	/**
	 * Takes the first non-blank character and returns it uppercased only if it is an ASCII letter.
	 * Null, blank or non-letter input gives "#", so " li" gives "L" and "1abc" gives "#".
	 */
	private String getAlpha(String str) {
		String result = "#";
		if (str == null) {
			return result;
		}
		if (str.trim().length() == 0) {
			return result;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			result = (c + "").toUpperCase();
		}
		return result;
	}
}
