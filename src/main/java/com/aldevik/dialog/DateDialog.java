package com.aldevik.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker that opens on today (or the date given to init) and reports the confirmed date with
 * a 1-based month, e.g. 2015, 3, 7 for 7 March 2015.
 */
public class DateDialog extends DatePickerDialog {

	private OnDateClickListener mOnDateClickListener;

	public DateDialog(Context context) {
		super(context, null, Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @param month 1 to 12
	 */
	public void init(int year, int month, int day) {
		updateDate(year, month - 1, day);
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		mOnDateClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == BUTTON_POSITIVE && mOnDateClickListener != null) {
			DatePicker picker = getDatePicker();
			picker.clearFocus();
			mOnDateClickListener.onClick(picker.getYear(), picker.getMonth() + 1,
					picker.getDayOfMonth());
		}
	}

	public static interface OnDateClickListener {
		public void onClick(int year, int month, int day);
	}
}
