/*
 * Combines three NumberPicker wheels for year, month and day into one date widget, and keeps its
 * own copy of the chosen date in fields. Wheel changes arrive through onValueChange, which updates
 * the matching field, fits the day wheel to the month's real length, and reports the full date to
 * the listener. Code pushes a date in with init or setValue. Until one of these runs or a wheel
 * moves, getValue returns 0.
 */
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DatePicker extends FrameLayout implements
        NumberPicker.OnValueChangeListener {

    /**
     * Selectors for getValue and setValue; with any other number getValue returns 0 and setValue
     * does nothing.
     */
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int DAY = 3;

    private NumberPicker mNpYear;
    private NumberPicker mNpMonth;
    private NumberPicker mNpDay;
    /**
     * The month is one-based (1 to 12) to match the month wheel; setMaxDay converts it for
     * Calendar.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnDateChangeListener mOnDateChangeListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.data_picker, this);

        mNpYear = (NumberPicker) findViewById(R.id.numberpicker_year);
        mNpMonth = (NumberPicker) findViewById(R.id.numberpicker_month);
        mNpDay = (NumberPicker) findViewById(R.id.numberpicker_day);

        mNpYear.setOnValueChangedListener(this);
        mNpMonth.setOnValueChangedListener(this);
        mNpDay.setOnValueChangedListener(this);

        //init year
        mNpYear.setMaxValue(Math.max(2020, Calendar.getInstance().get(Calendar.YEAR)));
        // The year wheel's top is 2020 or the current year, whichever is later; init and setValue
        // raise it when given a later year.
        mNpYear.setMinValue(1970);
        mNpYear.setFocusable(true);
        mNpYear.setFocusableInTouchMode(true);
        mNpYear.setFormatter(NumberPicker.getTwoDigitFormatter());

        //init month
        mNpMonth.setMaxValue(12);
        mNpMonth.setMinValue(1);
        mNpMonth.setFocusable(true);
        mNpMonth.setFocusableInTouchMode(true);
        mNpMonth.setFormatter(NumberPicker.getTwoDigitFormatter());

        //init day
        mNpDay.setMaxValue(31);
        mNpDay.setMinValue(1);
        mNpDay.setFocusable(true);
        mNpDay.setFocusableInTouchMode(true);
        mNpDay.setFormatter(NumberPicker.getTwoDigitFormatter());

    }

    /**
     * Narrows the day wheel to the real length of the chosen month and pulls mDay down if it no
     * longer fits. For example, year 2024 and month 2 give 1..29, so a day of 31 becomes 29.
     */
    private void setMaxDay() {
        Calendar calendar = Calendar.getInstance();
        // start from the first day so the month does not roll over when today is e.g. the 31st
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mYear);
        // Calendar months are zero-based, so month 2 becomes 1, which is February.
        calendar.set(Calendar.MONTH, mMonth-1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 该月最大天数
        int minDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);// 该月最小天数
        mNpDay.setMaxValue(maxDay);
        mNpDay.setMinValue(minDay);
        if(mDay > maxDay) {
            mDay = maxDay;
            mNpDay.setValue(maxDay);
        }
    }

    public int getValue(int ymd) {
        int value = 0;
        switch(ymd) {
            case YEAR:
                value = mYear;
                break;

            case MONTH:
                value = mMonth;
                break;

            case DAY:
                value = mDay;
                break;

            default:
                break;
        }

        return value;
    }

    public void init() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to match the 1..12 month wheel.
        init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
    }

    public void init(int year, int month, int day) {
        init(year, month, day, null);
    }

    /**
     * This assigns the listener in every case, so calling init with null, as the three-argument
     * form does, removes a listener set earlier.
     */
    public void init(int year, int month, int day, OnDateChangeListener onDateChangeListener) {
        mYear = year;
        mMonth = month;
        mDay = day;

        // A year beyond the wheel's maximum stretches the wheel so that it can show that year.
        if(year > mNpYear.getMaxValue()) {
            mNpYear.setMaxValue(year);
        }
        mNpYear.setValue(year);
        mNpMonth.setValue(month);
        mNpDay.setValue(day);

        mOnDateChangeListener = onDateChangeListener;
    }

    /**
     * Finds which wheel fired by comparing references. Year and month changes refit the day before
     * the listener receives the combined date.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if(mNpYear == picker) {
            mYear = newVal;
            setMaxDay();
        }
        if(mNpMonth == picker) {
            mMonth = newVal;
            setMaxDay();
        }
        if(mNpDay == picker) {
            mDay = newVal;
        }

        if(mOnDateChangeListener != null) {
            mOnDateChangeListener.onChange(mYear, mMonth, mDay);
        }
    }

    public void setOnDateChangeListener(
            OnDateChangeListener onDateChangeListener) {
        mOnDateChangeListener = onDateChangeListener;
    }


    /**
     * Writes one part of the date to both its field and its wheel. Every branch then reruns
     * setMaxDay so the day stays inside the month.
     */
    public void setValue(int ymd, int value) {
        switch(ymd) {
            case YEAR:
                mYear = value;
                if(value > mNpYear.getMaxValue()) {
                    mNpYear.setMaxValue(value);
                }
                mNpYear.setValue(value);
                setMaxDay();
                break;

            case MONTH:
                mMonth = value;
                mNpMonth.setValue(mMonth);
                setMaxDay();
                break;

            case DAY:
                mDay = value;
                mNpDay.setValue(mDay);
                setMaxDay();
                break;

            default:
                break;
        }
    }

    /**
     * Called after each wheel change with the year, the one-based month and the day.
     */
    public interface OnDateChangeListener {
        void onChange(int year, int month, int day);
    }
}
