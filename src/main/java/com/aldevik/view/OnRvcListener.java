package com.aldevik.view;

/**
 * 滚动监听器, under the name the list screens implement; the same two calls as OnScrollListener,
 * which pullFreshListView.setOnRvcListener takes.
 */
public interface OnRvcListener extends OnScrollListener {
}
