/*
 * A cancelable dialog in the NewDialog style with a title text and a LinearLayout container for
 * content. Callers add views with addView and set the title with setTitle. findViewById falls back
 * to searching the container when the dialog's own lookup finds nothing.
 */
package com.aldevik.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

/**
 * 标题带有容器的Dialog
 * 
 * 自定义Dialog，显示标题，提供内容容器 1.自定义标题 2.向内容容器添加视图 3.查找自身与内容容器视图
 * 
 */

public class TitleContainerDialog extends Dialog {
	private TextView mTvTitle;
	private LinearLayout mLayoutContainer;

	public TitleContainerDialog(Context ctx) {
		super(ctx, R.style.NewDialog);
		setContentView(R.layout.dialog_container);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		mLayoutContainer = (LinearLayout) findViewById(R.id.dialog_container);
		mTvTitle = (TextView) findViewById(R.id.dialog_container_title);
	}

	/**
	 * 添加内容视图
	 * 
	 * @param view
	 *            内容视图
	 */
	public void addView(View view) {
		// Every added view gets MATCH_PARENT in both directions and stacks in the container's
		// orientation.
		mLayoutContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public View findViewById(int id) {
		// When the normal lookup succeeds it runs twice; only a null result leads to the container
		// search.
		return super.findViewById(id) == null ? mLayoutContainer.findViewById(id) : super.findViewById(id);
	}

	@Override
	/**
	 * 设置标题
	 */
	public void setTitle(CharSequence title) {
		// Only the custom title view changes; super.setTitle is not called, so the window title is
		// untouched.
		mTvTitle.setText(title);
	}
}
