/*
 * Builds a five-button bottom bar from an inflated layout and reports the tapped button's index to
 * an OnItemChangedListener. Each button carries its index both as a tag and as its position in
 * itemList. onClick reads the tag, clears the button recorded in lastButton, then selects the
 * tapped one. Nothing is selected or reported until a listener has been set.
 */
package com.aldevik.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldevik.R;

import java.util.ArrayList;
import java.util.List;

public class BottonBar extends LinearLayout implements View.OnClickListener {

	private com.aldevik.tool.ScreenSizeUtil TSTool;
	/**
	 * The fourth button (tag 3, list index 3), kept as a field so setFourGone can hide it after
	 * construction.
	 */
	Button fourbtn;
	/**
	 * Index of the button last selected through setSelectedState, or -1 before any selection. It
	 * is public, so outside code can read or reset it.
	 */
	public int lastButton = -1;
	/**
	 * Tag values match each button's position in itemList, so the tag read in onClick can index
	 * the list directly.
	 */
	private static final int TAG_0 = 0;
	private static final int TAG_1 = 1;
	private static final int TAG_2 = 2;
	private static final int TAG_3 = 3;
	private static final int TAG_4 = 4;
	/**
	 * Set through setOnItemChangedListener. While it is null, setSelectedState returns without
	 * selecting anything.
	 */
	private OnItemChangedListener onItemChangedListener;
	private List<View> itemList;
	private Context mContext;

	public BottonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public BottonBar(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		// The context is cast to Activity to reach its WindowManager, so the bar must be created
		// with an Activity context or a ClassCastException is thrown.
		int screenW = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int screenH = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so its layout parameters are set explicitly before it is
		// added to this bar at the end of init.
		View view = inflater.inflate(R.layout.activity_view_buttonbar, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		Button btn0 = (Button) view.findViewById(R.id.vbar_btn_0);
		Button btn1 = (Button) view.findViewById(R.id.vbar_btn_1);
		Button btn2 = (Button) view.findViewById(R.id.vbar_btn_2);
		fourbtn = (Button) view.findViewById(R.id.vbar_btn_3);
		Button btn4 = (Button) view.findViewById(R.id.vbar_btn_4);

		// TopPopWScreen takes 320-wide design units: every button gets a fifth of the width, e.g. 216
		// on a 1080 px wide screen.
		com.aldevik.tool.ScreenSizeUtil.TopPopWScreen(screenW, screenH, com.aldevik.tool.ScreenSizeUtil.BASIC_WIDTH / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, btn0);
		com.aldevik.tool.ScreenSizeUtil.TopPopWScreen(screenW, screenH, com.aldevik.tool.ScreenSizeUtil.BASIC_WIDTH / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, btn1);
		com.aldevik.tool.ScreenSizeUtil.TopPopWScreen(screenW, screenH, com.aldevik.tool.ScreenSizeUtil.BASIC_WIDTH / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, btn2);
		com.aldevik.tool.ScreenSizeUtil.TopPopWScreen(screenW, screenH, com.aldevik.tool.ScreenSizeUtil.BASIC_WIDTH / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, fourbtn);
		com.aldevik.tool.ScreenSizeUtil.TopPopWScreen(screenW, screenH, com.aldevik.tool.ScreenSizeUtil.BASIC_WIDTH / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, btn4);

		// All five buttons share this view's onClick, which tells them apart only by the tags set
		// below.
		btn0.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		fourbtn.setOnClickListener(this);
		btn4.setOnClickListener(this);

		btn0.setTag(TAG_0);
		btn1.setTag(TAG_1);
		btn2.setTag(TAG_2);
		fourbtn.setTag(TAG_3);
		btn4.setTag(TAG_4);

		// List order is the tag order, 0 to 4.
		itemList = new ArrayList<View>();
		itemList.add(btn0);
		itemList.add(btn1);
		itemList.add(btn2);
		itemList.add(fourbtn);
		itemList.add(btn4);

		addView(view);
	}

	public void setFourGone() {
		fourbtn.setVisibility(View.GONE);
	}

	/**
	 * Clears the selected state of the button at index item. -1, the value of lastButton before
	 * any selection, is ignored, and an index greater than the list size throws RuntimeException.
	 * This does not call the listener or change lastButton.
	 */
	public void setNormalState(int item) {

		if (item == -1) { // 系统初始化的情况无需置灰
			return;
		}

		if (item > itemList.size()) {
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");
		}
		itemList.get(item).setSelected(false);
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {

		this.onItemChangedListener = listener;

	}

	/**
	 * Marks the button at index item as selected, tells the listener, then records the index in
	 * lastButton. Both -1 and a missing listener return early, so without a listener a click never
	 * highlights a button and lastButton stays unchanged.
	 */
	public void setSelectedState(int item) {
		if (item == -1) { // 系统初始化的情况无需变亮
			return;
		}
		if (this.onItemChangedListener == null) {
			return;
		}

		if (item > itemList.size()) {
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");
		}

		itemList.get(item).setSelected(true);
		this.onItemChangedListener.onItemChanged(item);

		lastButton = item;
	}

	@Override
	public void onClick(View v) {

		// Tags were set as Integers in init, so this unboxing holds for the five buttons wired to
		// this listener.
		int tag = (Integer) v.getTag();

		switch (tag) {

		// Every case does the same work. For example, with lastButton 2 and a tap on the button
		// tagged 0, button 2 is deselected, button 0 is selected, the listener gets 0 and
		// lastButton becomes 0. On the first tap lastButton is -1, so only the selection step
		// runs.
		case TAG_0:
			setNormalState(lastButton);
			setSelectedState(tag);

			break;
		case TAG_1:
			setNormalState(lastButton);
			setSelectedState(tag);

			break;
		case TAG_2:
			setNormalState(lastButton);
			setSelectedState(tag);

			break;
		case TAG_3:
			setNormalState(lastButton);
			setSelectedState(tag);

			break;
		case TAG_4:
			setNormalState(lastButton);
			setSelectedState(tag);

			break;
		default:
			break;
		}

	}
}
