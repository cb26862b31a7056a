package com.aldevik.fragment.tab;

/**
 * 点击筛选面板的空白处
 */
public interface OnEmptyClickListener {
	public void onClick();
}
