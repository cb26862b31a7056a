package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar out of 100 with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

	public enum ProgressTextVisibility {
		Visible, Invisible
	}

	private static final int MAX = 100;

	private int mProgress;
	private boolean mTextVisible = true;

	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mBarHeight;
	private final float mTextOffset;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBarHeight = dp(2);
		mTextOffset = dp(3);
		mReachedPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		mUnreachedPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
		mTextPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void setProgressTextVisibility(ProgressTextVisibility visibility) {
		mTextVisible = visibility == ProgressTextVisibility.Visible;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		float reachedEnd = left + (right - left) * mProgress / MAX;
		float unreachedStart = reachedEnd;
		if (mTextVisible) {
			String text = mProgress + "%";
			float textWidth = mTextPaint.measureText(text);
			float textStart = Math.min(reachedEnd + mTextOffset, right - textWidth);
			canvas.drawText(text, textStart,
					centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
			reachedEnd = textStart - mTextOffset;
			unreachedStart = textStart + textWidth + mTextOffset;
		}
		if (reachedEnd > left) {
			canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2,
					mReachedPaint);
		}
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right,
					centerY + mBarHeight / 2, mUnreachedPaint);
		}
	}
}
