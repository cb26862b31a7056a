package com.aldevik.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

/**
 * Settings row: icon, title, a count given as HTML, and a right arrow.
 */
public class SDSimpleSetItemView extends LinearLayout {

	private final ImageView mIvTitle;
	private final TextView mTvTitle;
	private final TextView mTvNumber;

	public SDSimpleSetItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		mIvTitle = new ImageView(context);
		mTvTitle = new TextView(context);
		mTvTitle.setTextColor(getResources().getColor(R.color.tv_black));
		mTvTitle.setPadding(padding, 0, padding, 0);
		mTvNumber = new TextView(context);
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.arrow_right);

		addView(mIvTitle);
		addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mTvNumber);
		addView(arrow);
	}

	public void setTitleImage(int resId) {
		mIvTitle.setImageResource(resId);
	}

	public void setTitleText(String text) {
		mTvTitle.setText(text);
	}

	public void setTitleNumber(String html) {
		mTvNumber.setText(Html.fromHtml(html));
	}
}
