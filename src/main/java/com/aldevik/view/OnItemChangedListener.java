package com.aldevik.view;

/**
 * 列表条目变化监听接口
 * 
 */
public interface OnItemChangedListener {
	/**
	 * 处理选中的索引
	 * 
	 * @param index
	 *            选中项的索引
	 */
	public void onItemChanged(int index);
}
