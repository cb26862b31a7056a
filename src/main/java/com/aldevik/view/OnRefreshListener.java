/*
 * Callback interface with a single method, onRefresh, called when a refresh is wanted.
 */
package com.aldevik.view;

/**
 * 刷新回调接口
 *
 */
public interface OnRefreshListener {
	public void onRefresh();
}
