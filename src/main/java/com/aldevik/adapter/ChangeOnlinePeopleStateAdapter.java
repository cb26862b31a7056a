/*
 * Shows people sorted by a pinyin key with letter headers and multi-select, reporting to
 * ChangeOnlinePeopleStateActivity. The constructor builds a map from each first letter to the row
 * where its group begins, plus a per-row sections array. fillContent uses the same previous-row
 * comparison to show or hide each header and reads the selection map to mark the row. A tap
 * toggles the person's key and tells the activity whether every row is now selected. selectAll,
 * removeAll and getSelectedPeople act on that same map.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.ChangeOnlinePeopleStateActivity;
import com.aldevik.bean.PeopleHistory;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangeOnlinePeopleStateAdapter extends BaseViewHolderAdapter<PeopleHistory> {
	private ChangeOnlinePeopleStateActivity mActivity;
	/**
	 * Keyed by postId + "-" + idCard; the same person under two posts is two entries, and rows
	 * with identical keys share one entry.
	 */
	private Map<String, PeopleHistory> mSelecteds = new HashMap<String, PeopleHistory>();
	private Map<String, Integer> mAlphaIndexer; // 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] mSections; // 存放存在的汉语拼音首字母

	public ChangeOnlinePeopleStateAdapter(Context context, ChangeOnlinePeopleStateActivity activity, List<PeopleHistory> datas) {
		super(context, datas);
		mActivity = activity;
		mAlphaIndexer = new HashMap<String, Integer>();
		// Sized to the row count; rows that continue a group keep null, so keys "li", "liu", "ma"
		// give sections ["L", null, "M"] and indexer {L:0, M:2}.
		mSections = new String[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			String curSortKey = datas.get(i).getPinYinSort();
			// " " is never a getAlpha result, so row 0 always opens a group.
			String preSortKey = i - 1 >= 0 ? datas.get(i - 1).getPinYinSort() : " ";
			String curStr = getAlpha(curSortKey);
			String preStr = i - 1 >= 0 ? getAlpha(preSortKey) : " ";
			if (!preStr.equals(curStr)) {
				// Correct only for a list sorted by the key; a letter that reappears later
				// overwrites its earlier start index.
				mAlphaIndexer.put(curStr, i);
				mSections[i] = curStr;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_change_online_people_state;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_change_online_people_state_layout_select)
		LinearLayout mLayoutSelect;
		@Id(id = R.id.listitem_change_online_people_state_layout_content)
		LinearLayout mLayoutContent;
		@Id(id = R.id.listitem_change_online_people_state_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_change_online_people_state_tv_post)
		TextView mTvPost;
		@Id(id = R.id.listitem_change_online_people_state_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_change_online_people_state_tv_idcard)
		TextView mTvIdCard;
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final PeopleHistory entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		String curSortKey = entity.getPinYinSort();
		// The header decision uses the current list at bind time, whereas the indexer and sections
		// were fixed from the constructor's list.
		String preSortKey = position - 1 >= 0 ? getListDatas().get(position - 1).getPinYinSort() : " ";
		String curStr = getAlpha(curSortKey);
		String preStr = position - 1 >= 0 ? getAlpha(preSortKey) : " ";
		if (!preStr.equals(curStr)) {
			holder.mTvTitle.setVisibility(View.VISIBLE);
			holder.mTvTitle.setText(curStr);
		} else {
			holder.mTvTitle.setVisibility(View.GONE);
		}
		holder.mTvPost.setText(entity.getPostName());
		holder.mTvName.setText(entity.getName());
		holder.mTvIdCard.setText(entity.getIdCard());
		// Re-derived on every bind, so recycled rows show the selection of the person they now
		// hold.
		holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getPostId() + "-" + entity.getIdCard()));
		holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelecteds.containsKey(entity.getPostId() + "-" + entity.getIdCard())) {
					mSelecteds.remove(entity.getPostId() + "-" + entity.getIdCard());
				} else {
					mSelecteds.put(entity.getPostId() + "-" + entity.getIdCard(), entity);
				}
				// True only when the number of distinct selected keys equals getCount, e.g. 4 of
				// 4; two rows with the same key keep it false.
				mActivity.changeSelect(mSelecteds.size() == getCount());
				notifyDataSetChanged();
			}
		});
	}

	public Map<String, Integer> getAlphaIndexer() {
		return mAlphaIndexer;
	}

	public String[] getSections() {
		return mSections;
	}

	public PeopleHistory[] getSelectedPeople() {
		// An empty selection gives null, not an empty array.
		if (EmptyUtil.isEmpty(mSelecteds)) {
			return null;
		} else {
			PeopleHistory[] peoples = new PeopleHistory[mSelecteds.size()];
			// Order comes from HashMap iteration, not from the list.
			return mSelecteds.values().toArray(peoples);
		}
	}

	public void selectAll() {
		// Cleared first so keys of people no longer listed are dropped. The activity's
		// changeSelect is not called from here.
		mSelecteds.clear();
		for (PeopleHistory people : getListDatas()) {
			mSelecteds.put(people.getPostId() + "-" + people.getIdCard(), people);
		}
		notifyDataSetChanged();
	}

	public void removeAll() {
		mSelecteds.clear();
		notifyDataSetChanged();
	}

	/**
	 * Maps a sort key to its header: the upper-cased first non-blank character if it is an ASCII
	 * letter, otherwise "#", e.g. "wang" gives "W", and null, "" or "3x" give "#".
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

}
