/*
 * Draws a vertical index of characters and scrolls a ListView to the section under the finger. The
 * view's height is split into equal slots, one per character. onDraw writes each character near
 * the bottom of its slot, and onTouchEvent maps the touch y to the same slot, shows that character
 * in mDialogText and asks the list's SectionIndexer for the matching position. setListView and
 * setTextView must be called before the first touch, because the touch path uses both without null
 * checks.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.CityListAdapter;

public class IndexBarView extends View {

	private SectionIndexer sectionIndexter = null;
	private ListView list;
	private CityListAdapter adapter;

	private TextView mDialogText;

	private char[] indexChars;

	public IndexBarView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Index 0 is drawn only when type is 2; type starts at 1 and no code in this class changes it.
	 */
	private int type = 1;

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private int color = Color.BLACK;

	/**
	 * 使用字符串集中的字母初始化这个对象
	 */
	private void init(Context c) {
		// A character's position in this array is the slot number used by both onDraw and
		// onTouchEvent. Slots 0 and 1 hold the two non-letter entries.
		indexChars = new char[29];
		indexChars[0] = '!';
		indexChars[1] = '\u2606';
		indexChars[2] = 'A';
		indexChars[3] = 'B';
		indexChars[4] = 'C';
		indexChars[5] = 'D';
		indexChars[6] = 'E';
		indexChars[7] = 'F';
		indexChars[8] = 'G';
		indexChars[9] = 'H';
		indexChars[10] = 'I';
		indexChars[11] = 'J';
		indexChars[12] = 'K';
		indexChars[13] = 'L';
		indexChars[14] = 'M';
		indexChars[15] = 'N';
		indexChars[16] = 'O';
		indexChars[17] = 'P';
		indexChars[18] = 'Q';
		indexChars[19] = 'R';
		indexChars[20] = 'S';
		indexChars[21] = 'T';
		indexChars[22] = 'U';
		indexChars[23] = 'V';
		indexChars[24] = 'W';
		indexChars[25] = 'X';
		indexChars[26] = 'Y';
		indexChars[27] = 'Z';
		indexChars[28] = '#';

		mbitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sidebar_index_selected);

	}

	Bitmap mbitmap;

	@SuppressLint("NewApi")
	@Override
	public void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		paint.setTextSize(22);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		float widthCenter = getMeasuredWidth() / 2;
		// 获得视图总共高度和计算出每个字母的高度
		if (indexChars.length > 0) {
			int height = getMeasuredHeight();
			// Integer division happens before the conversion to float. With a height of 870 and 29
			// characters each slot is 30 px, so 'A' (index 2) has its baseline at 90 and the star
			// (index 1) at 30 × 1.9 = 57.
			float itemHeight = height / (indexChars.length);
			for (int i = 0; i < indexChars.length; i++) {
				paint.setColor(color);
				// 第一个字符只在type为2时绘制
				if (i == 0 && type != 2) {

				} else {
					if (indexChars[i] == '#') {
						canvas.drawText("#", widthCenter, itemHeight
								* (i + 1), paint);
					} else if (indexChars[i] == '\u2606') {
						canvas.drawText("\u2606", widthCenter, (float) (itemHeight
								* (i + 0.9)), paint);
					} else {
						canvas.drawText(String.valueOf(indexChars[i]),
								widthCenter, itemHeight * (i + 1), paint);
					}
				}
			}

		}

		invalidate();
		super.onDraw(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		int i = (int) event.getY();
		/* 计算触摸位置对应的字符下标 */
		int idx = i / (getMeasuredHeight() / (indexChars.length));
		if (idx >= indexChars.length) {
			idx = indexChars.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			mDialogText.setVisibility(View.VISIBLE);
			// Slots 0 and 1 both show the same label at size 16; letters are shown at 34.
			if (idx == 0) {
				mDialogText.setText("定位");
				mDialogText.setTextSize(16);

			} else if (idx == 1) {
				mDialogText.setText("定位");
				mDialogText.setTextSize(16);

			} else {
				mDialogText.setText(String.valueOf(indexChars[idx]));
				mDialogText.setTextSize(34);
			}

			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			// The character is passed as its int code for the section. A result of -1 means no
			// match, so the list is not moved but the event is still consumed.
			int position = sectionIndexter.getPositionForSection(indexChars[idx]);
			if (position == -1) {
				return true;
			}

			list.setSelection(position);
		} else {
			mDialogText.setVisibility(View.GONE);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundDrawable(new ColorDrawable(0x00000000));

		}
		// Always returns true, so this view keeps receiving the move and up events of the gesture.
		return true;
	}

	/**
	 * Replacing the array changes the slot count used by both drawing and touch mapping.
	 */
	public void setIndex(char[] c) {
		indexChars = c;
		this.postInvalidate();
	}

	/**
	 * The list's adapter must already be set and be a CityListAdapter, or the cast throws.
	 */
	public void setListView(ListView _list) {
		list = _list;
		adapter = (CityListAdapter) _list.getAdapter();
		sectionIndexter = adapter;

	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}
}
