package com.aldevik.view;

/**
 * 单选选择选中项监听器
 * 
 */
public interface OnCheckListener {

	/**
	 * 选中项
	 */
	public void onCheck(boolean isChecked,boolean isUser);
}
