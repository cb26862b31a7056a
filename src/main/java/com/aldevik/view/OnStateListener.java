package com.aldevik.view;

/**
 * 状态监听器
 *  
 */
public interface OnStateListener {

	/**
	 * 修改状态
	 */
	public void state(boolean boolea);
}
