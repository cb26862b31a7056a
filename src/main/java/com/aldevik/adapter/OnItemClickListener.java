/*
 * Callback receiving a clicked view and its list position.
 */
package com.aldevik.adapter;

import android.view.View;

public interface OnItemClickListener
{
	public abstract void onItemClick(View view, int position);
}
