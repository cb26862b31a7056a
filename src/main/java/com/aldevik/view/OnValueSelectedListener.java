package com.aldevik.view;

import com.aldevik.info.MenuItem;

/**
 * 二级联动菜单回调
 * 
 */
public interface OnValueSelectedListener {
	/**
	 * 获取选中值
	 * 
	 * @param item
	 *            选中项
	 * @param group
	 *            一级菜单位置
	 * @param child
	 *            二级菜单位置
	 */
	public void getValue(MenuItem item, int group, int child);
}
