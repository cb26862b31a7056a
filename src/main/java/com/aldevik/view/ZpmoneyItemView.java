/*
 * Inflates a row of three numeric input fields plus an add control into this LinearLayout and
 * exposes them as typed values. Callers attach TextWatchers to each field, read the two day counts
 * as ints and the amount as a float, and use check() to validate the row before getMoneyStr builds
 * a summary. Empty text reads as 0 in every getter, and the setters write raw strings back into
 * the fields.
 */
package com.aldevik.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

public class ZpmoneyItemView extends LinearLayout{
	private TextView mTvAdd;
	private EditText mEtOverDay;
	private EditText mEtReturnMoney;
	private EditText mEtApplyDay;

	public ZpmoneyItemView(Context context , AttributeSet attrs) {
		super(context , attrs);
		init(context);
	}

	public ZpmoneyItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the root attaches the inflated children to this layout and returns this,
		// so the findViewById lookups below search this view's own subtree.
		View view = LayoutInflater.from(context).inflate(R.layout.view_item_zpmoney_input, this);

		mEtOverDay = (EditText)view.findViewById(R.id.et_over_day);
		mEtReturnMoney = (EditText)view.findViewById(R.id.et_watch_money);
		mEtApplyDay = (EditText)view.findViewById(R.id.et_apply_num);
		mTvAdd = (TextView)view.findViewById(R.id.tv_add);
	}

	public void addApplyDayTextWatcher(TextWatcher watcher) {
		mEtApplyDay.addTextChangedListener(watcher);
	}

	public void addDayTextWatcher(TextWatcher watcher) {
		mEtOverDay.addTextChangedListener(watcher);
	}

	public void addTextWatcher(TextWatcher watcher) {
		mEtReturnMoney.addTextChangedListener(watcher);
	}

	/**
	 * Accepts a completely empty row, or a row with a positive amount whose over-day count does
	 * not exceed the apply-day count. For example, over 5, money 10, apply 7 passes; over 8 with
	 * apply 7 fails; money 0 with nonzero days fails.
	 */
	public boolean check() {
		if((getOverDay() == 0) && (getReturnMoney() == 0) && (getApplyDay() == 0)) {
			return true;
		} else if ((getReturnMoney() > 0) && (getOverDay() <= getApplyDay())) {
			return true;
		} else {
			return false;
		}
	}

	public int getApplyDay() {
		// Non-numeric or out-of-range text, such as a lone "-", makes Integer.parseInt throw
		// NumberFormatException.
		return TextUtils.isEmpty(mEtApplyDay.getText().toString())  ? 0 : Integer.parseInt(mEtApplyDay.getText().toString());
	}

	public String getMoneyStr(String head) {
		// The amount is a float, so an entry of 10 prints as "10.0".
		return head + "满" + getOverDay() + "天返" + getReturnMoney() + "元，";
	}

	public int getOverDay() {
		return TextUtils.isEmpty(mEtOverDay.getText().toString())  ? 0 : Integer.parseInt(mEtOverDay.getText().toString());
	}

	public float getReturnMoney() {
		return TextUtils.isEmpty(mEtReturnMoney.getText().toString())  ? 0 : Float.parseFloat(mEtReturnMoney.getText().toString());
	}

	public void setAddGONE() {
		// GONE removes the add control from layout as well as hiding it.
		mTvAdd.setVisibility(GONE);
	}

	public void setAddListener(OnClickListener l) {
		mTvAdd.setOnClickListener(l);
	}

	public void setApplyDay(String day) {
		mEtApplyDay.setText(day);
	}

	public void setOverDay(String day) {
		mEtOverDay.setText(day);
	}

	public void setReturnMoney(String money) {
		mEtReturnMoney.setText(money);
	}
}
