/*
 * Lists people under letter headers and lets the user pick any number of them. The constructor
 * scans the list once to record where each first letter begins, for a side index read through
 * getAlphaIndexer and getSections. fillContent repeats the same letter comparison per row to
 * decide whether that row shows a header. Selections live in one map shared by the row click
 * handler, selectAll, removeAll and getSelectedPeople.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.People;
import com.aldevik.fragment.ChangePeopleStateFragment;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangePeopleStateAdapter extends BaseViewHolderAdapter<People>{
	
	private ChangePeopleStateFragment mFragment;
	/**
	 * Keyed by postId + "-" + idCard, so two people with the same pair share one entry.
	 */
	private Map<String, People> mSelecteds = new HashMap<String, People>();
	
	private Map<String, Integer> mAlphaIndexer;    // 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] mSections;                       // 存放存在的汉语拼音首字母

	public ChangePeopleStateAdapter(Context context, ChangePeopleStateFragment fragment, List<People> datas) {
		super(context, datas);
		this.mFragment = fragment;
		mAlphaIndexer = new HashMap<String, Integer>();
        // One slot per row, and only rows that start a new letter get a value while the rest stay
        // null. For sort keys an, bo, ba, zh the letters are A, B, B, Z, giving sections [A, B,
        // null, Z] and indexer {A=0, B=1, Z=3}.
        mSections = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
        	String curSortKey = datas.get(i).getPinYinSort();
        	String preSortKey;
        	if(i-1>=0){
        		preSortKey = datas.get(i-1).getPinYinSort();
        	}else{
        		preSortKey = " ";
        	}
            // 当前汉语拼音首字母
            String curStr = getAlpha(curSortKey);
            // 上一个汉语拼音首字母，如果不存在为“ ”
            String preStr = i - 1 >= 0 ? getAlpha(preSortKey) : " ";
            // At row 0 preStr is a single space, which getAlpha never returns, so the first row
            // always opens a section. A letter that opens more than one run keeps the last run's
            // position, since put overwrites it.
            if (!preStr.equals(curStr)) {
                    String name = getAlpha(curSortKey);
                    mAlphaIndexer.put(name, i);
                    mSections[i] = name;
            }
        }
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_change_people_state;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final People entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		String curSortKey = entity.getPinYinSort();//当前列的拼音排序
     	String preSortKey;
     	if(position-1>=0){
     		preSortKey = getListDatas().get(position-1).getPinYinSort();
     	}else{
     		preSortKey = " ";
     	}
         // 当前汉语拼音首字母
         String curStr = getAlpha(curSortKey);
         // 上一个汉语拼音首字母，如果不存在为“ ”
         String preStr = position - 1 >= 0 ? getAlpha(preSortKey) : " ";
         // Same test as the constructor, so headers appear at the positions recorded in mSections.
         if (!preStr.equals(curStr)) {
        	 holder.mTvTitle.setVisibility(View.VISIBLE);
        	 holder.mTvTitle.setText(curStr);
         }else{
        	 holder.mTvTitle.setVisibility(View.GONE);
         }
         holder.mTvPost.setText(entity.getPostName());
         holder.mTvName.setText(entity.getName());
         holder.mTvIdCard.setText(entity.getIdCard());
         holder.mLayoutSelect.setSelected(mSelecteds.containsKey(entity.getPostId()+"-"+entity.getIdCard()));
         holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mSelecteds.containsKey(entity.getPostId()+"-"+entity.getIdCard())){
					mSelecteds.remove(entity.getPostId()+"-"+entity.getIdCard());
				}else{
					mSelecteds.put(entity.getPostId()+"-"+entity.getIdCard(), entity);
				}
				// Passes true only when the map holds as many entries as there are rows. The
				// redraw afterwards refreshes the tick on this row.
				mFragment.changeSelect(mSelecteds.size() == getCount());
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
	
	/**
	 * Returns null rather than an empty array when nothing is selected, and the order follows the
	 * HashMap, not the list.
	 */
	public People[] getSelectedPeople(){
		if(EmptyUtil.isEmpty(mSelecteds)){
			return null;
		}else{
			People[] peoples = new People[mSelecteds.size()];
			return mSelecteds.values().toArray(peoples);
		}
	}
	
	/**
	 * Clearing first drops selections for people no longer in the list. Unlike a row click, this
	 * does not call the fragment's changeSelect.
	 */
	public void selectAll(){
		mSelecteds.clear();
		for(People people : getListDatas()){
			mSelecteds.put(people.getPostId()+"-"+people.getIdCard(), people);
		}
		notifyDataSetChanged();
	}
	
	public void removeAll(){
		mSelecteds.clear();
		notifyDataSetChanged();
	}

	class ViewHolder{
		@Id(id = R.id.listitem_change_people_state_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_change_people_state_layout_content)
		LinearLayout mLayoutContent;
		@Id(id = R.id.listitem_change_people_state_layout_select)
		LinearLayout mLayoutSelect;
		@Id(id = R.id.listitem_change_people_state_tv_post)
		TextView mTvPost;
		@Id(id = R.id.listitem_change_people_state_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_change_people_state_tv_idcard)
		TextView mTvIdCard;
	}
	
	
	// 获得汉语拼音首字母，空或非英文字母时为“#”
    private String getAlpha(String str) {
            if (str == null || str.trim().length() == 0) {
                    return "#";
            }
            String sortStr = str.trim().substring(0, 1);
            if (Pattern.compile("^[A-Za-z]+$").matcher(sortStr).matches()) { // 正则表达式，判断首字母是否是英文字母
                    return sortStr.toUpperCase();
            } else {
                    return "#";
            }
    }
}
