/*
 * Lets the user pick one of four preset time filters or a custom start/end date range, and hands
 * the choice back to the calling screen as an activity result. initContent reads the incoming
 * "type" extra and replays a click on the matching row, so onClick sets the selection UI. For the
 * custom case it also parses the incoming "start" and "end" strings into year/month/day fields.
 * Those six int fields are shared by the date dialogs, the text labels and the OK check, with all
 * zeros meaning no date chosen. OK returns type 0 plus both date strings for the custom row,
 * otherwise a value from 1 to 4.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.dialog.DateDialog;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Calendar;

public class TimeActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.time_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.time_layout_type1)
	@OnClick
	private LinearLayout mLayoutType1;
	@Bind(id = R.id.time_layout_type2)
	@OnClick
	private LinearLayout mLayoutType2;
	@Bind(id = R.id.time_layout_type3)
	@OnClick
	private LinearLayout mLayoutType3;
	@Bind(id = R.id.time_layout_type4)
	@OnClick
	private LinearLayout mLayoutType4;
	@Bind(id = R.id.time_layout_type5)
	@OnClick
	private LinearLayout mLayoutType5;
	@Bind(id = R.id.time_iv_type1)
	private ImageView mIvType1;
	@Bind(id = R.id.time_iv_type2)
	private ImageView mIvType2;
	@Bind(id = R.id.time_iv_type3)
	private ImageView mIvType3;
	@Bind(id = R.id.time_iv_type4)
	private ImageView mIvType4;
	@Bind(id = R.id.time_iv_type5)
	private ImageView mIvType5;
	@Bind(id = R.id.time_layout_time)
	private LinearLayout mLayoutTime;
	@Bind(id = R.id.time_tv_time1)
	private TextView mTvTime1;
	@Bind(id = R.id.time_tv_time2)
	private TextView mTvTime2;
	@Bind(id = R.id.time_layout_time1)
	@OnClick
	private LinearLayout mLayoutTime1;
	@Bind(id = R.id.time_layout_time2)
	@OnClick
	private LinearLayout mLayoutTime2;
	@Bind(id = R.id.time_btn_back)
	@OnClick
	private Button mBtnBack;
	@Bind(id = R.id.time_btn_ok)
	@OnClick
	private Button mBtnOk;

	/**
	 * Start date parts, with a 1-based month; all three at zero is the "not picked" state that
	 * both the dialog setup and the OK check test for.
	 */
	private int mStartYear, mStartMonth, mStartDay;
	/**
	 * End date parts, same convention as the start fields.
	 */
	private int mEndYear, mEndMonth, mEndDay;

	/**
	 * Replaced by a new dialog on every date-row click, so only the most recent one is held.
	 */
	private DateDialog mDateDialog;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_time;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		// A missing extra falls back to 2, so a caller that passes nothing gets the second preset
		// row selected.
		int type = getIntent().getIntExtra("type", 2);
		switch (type) {
		case 1:
			// performClick runs the row's click listener, so the highlight, check icons and date
			// panel visibility are set by the same onClick branch a user tap takes.
			mLayoutType1.performClick();
			break;

		case 2:
			mLayoutType2.performClick();
			break;

		case 3:
			mLayoutType3.performClick();
			break;

		case 4:
			mLayoutType4.performClick();
			break;

		case 0:
			// The click must come before parsing, because the type5 branch of onClick zeroes all
			// six date fields and would wipe the values parsed below.
			mLayoutType5.performClick();
			String time1 = getIntent().getStringExtra("start");
			String time2 = getIntent().getStringExtra("end");
			if (!EmptyUtil.isEmpty(time1)) {
				// Expects year, month and day separated by hyphens, e.g. "2021-03-05" gives 2021,
				// 3, 5; fewer than three parts or non-numeric text throws and lands in the catch.
				String[] date = time1.split("-");
				try {
					mStartYear = Integer.parseInt(date[0]);
					mStartMonth = Integer.parseInt(date[1]);
					mStartDay = Integer.parseInt(date[2]);
				} catch (Exception e) {
					// Any parse failure resets the start to the unset state, so the start dialog
					// opens without init and OK asks for a start date again.
					mStartYear = 0;
					mStartMonth = 0;
					mStartDay = 0;
				}
			}
			if (!EmptyUtil.isEmpty(time2)) {
				String[] date = time2.split("-");
				try {
					mEndYear = Integer.parseInt(date[0]);
					mEndMonth = Integer.parseInt(date[1]);
					mEndDay = Integer.parseInt(date[2]);
				} catch (Exception e) {
					mEndYear = 0;
					mEndMonth = 0;
					mEndDay = 0;
				}
			}
			// Shows the incoming strings as given; unless the user picks new dates, this text is
			// what OK sends back.
			mTvTime1.setText(time1);
			mTvTime2.setText(time2);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each type-row branch selects that row and shows its icon while deselecting the other
		// four, and clears both date labels; only row 5 shows the date panel. Rows 1-4 leave the
		// date fields untouched, since those fields are only read while row 5 is selected.
		switch (v.getId()) {
		case R.id.time_iv_back:
			finish();
			break;

		case R.id.time_layout_type1:
			mLayoutType1.setSelected(true);
			mIvType1.setVisibility(View.VISIBLE);
			mLayoutType2.setSelected(false);
			mIvType2.setVisibility(View.INVISIBLE);
			mLayoutType3.setSelected(false);
			mIvType3.setVisibility(View.INVISIBLE);
			mLayoutType4.setSelected(false);
			mIvType4.setVisibility(View.INVISIBLE);
			mLayoutType5.setSelected(false);
			mIvType5.setVisibility(View.INVISIBLE);
			mLayoutTime.setVisibility(View.GONE);
			mTvTime1.setText(null);
			mTvTime2.setText(null);
			break;

		case R.id.time_layout_type2:
			mLayoutType1.setSelected(false);
			mIvType1.setVisibility(View.INVISIBLE);
			mLayoutType2.setSelected(true);
			mIvType2.setVisibility(View.VISIBLE);
			mLayoutType3.setSelected(false);
			mIvType3.setVisibility(View.INVISIBLE);
			mLayoutType4.setSelected(false);
			mIvType4.setVisibility(View.INVISIBLE);
			mLayoutType5.setSelected(false);
			mIvType5.setVisibility(View.INVISIBLE);
			mLayoutTime.setVisibility(View.GONE);
			mTvTime1.setText(null);
			mTvTime2.setText(null);
			break;

		case R.id.time_layout_type3:
			mLayoutType1.setSelected(false);
			mIvType1.setVisibility(View.INVISIBLE);
			mLayoutType2.setSelected(false);
			mIvType2.setVisibility(View.INVISIBLE);
			mLayoutType3.setSelected(true);
			mIvType3.setVisibility(View.VISIBLE);
			mLayoutType4.setSelected(false);
			mIvType4.setVisibility(View.INVISIBLE);
			mLayoutType5.setSelected(false);
			mIvType5.setVisibility(View.INVISIBLE);
			mLayoutTime.setVisibility(View.GONE);
			mTvTime1.setText(null);
			mTvTime2.setText(null);
			break;

		case R.id.time_layout_type4:
			mLayoutType1.setSelected(false);
			mIvType1.setVisibility(View.INVISIBLE);
			mLayoutType2.setSelected(false);
			mIvType2.setVisibility(View.INVISIBLE);
			mLayoutType3.setSelected(false);
			mIvType3.setVisibility(View.INVISIBLE);
			mLayoutType4.setSelected(true);
			mIvType4.setVisibility(View.VISIBLE);
			mLayoutType5.setSelected(false);
			mIvType5.setVisibility(View.INVISIBLE);
			mLayoutTime.setVisibility(View.GONE);
			mTvTime1.setText(null);
			mTvTime2.setText(null);
			break;

		case R.id.time_layout_type5:
			mLayoutType1.setSelected(false);
			mIvType1.setVisibility(View.INVISIBLE);
			mLayoutType2.setSelected(false);
			mIvType2.setVisibility(View.INVISIBLE);
			mLayoutType3.setSelected(false);
			mIvType3.setVisibility(View.INVISIBLE);
			mLayoutType4.setSelected(false);
			mIvType4.setVisibility(View.INVISIBLE);
			mLayoutType5.setSelected(true);
			mIvType5.setVisibility(View.VISIBLE);
			mLayoutTime.setVisibility(View.VISIBLE);
			mTvTime1.setText(null);
			mTvTime2.setText(null);
			// Switching to the custom range always starts with no dates chosen, matching the
			// cleared labels.
			mStartYear = mStartMonth = mStartDay = 0;
			mEndYear = mEndMonth = mEndDay = 0;
			break;

		case R.id.time_layout_time1:
			mDateDialog = new DateDialog(mContext);
			// init is called only when a complete start date exists; otherwise the dialog is shown
			// without it.
			if (mStartYear != 0 && mStartMonth != 0 && mStartDay != 0) {
				mDateDialog.init(mStartYear, mStartMonth, mStartDay);
			}
			mDateDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

				@Override
				public void onClick(int year, int month, int day) {
					mStartYear = year;
					mStartMonth = month;
					mStartDay = day;
					// Zero-pads month and day, so 2021, 3, 5 displays as "2021-03-05"; this label
					// text, not the int fields, is what OK returns as the start extra.
					mTvTime1.setText(new StringBuilder()
							.append(mStartYear)
							.append("-")
							.append(
									(mStartMonth < 10 ? ("0" + mStartMonth)
											: mStartMonth))
							.append("-")
							.append(
									(mStartDay < 10 ? ("0" + mStartDay)
											: mStartDay)).toString());
				}
			});
			mDateDialog.show();
			break;

		case R.id.time_layout_time2:
			mDateDialog = new DateDialog(mContext);
			// Same rule as the start dialog, using the end fields.
			if (mEndYear != 0 && mEndMonth != 0 && mEndDay != 0) {
				mDateDialog.init(mEndYear, mEndMonth, mEndDay);
			}
			mDateDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

				@Override
				public void onClick(int year, int month, int day) {
					mEndYear = year;
					mEndMonth = month;
					mEndDay = day;
					mTvTime2.setText(new StringBuilder()
							.append(mEndYear)
							.append("-")
							.append(
									(mEndMonth < 10 ? ("0" + mEndMonth)
											: mEndMonth))
							.append("-")
							.append(
									(mEndDay < 10 ? ("0" + mEndDay) : mEndDay)).toString());
				}
			});
			mDateDialog.show();
			break;

		case R.id.time_btn_back:
			finish();
			break;

		case R.id.time_btn_ok:
			// The custom range needs both dates, and a start no later than the end, before it can
			// be returned.
			if (mLayoutType5.isSelected()) {
				// All three parts at zero is the state written by the type5 click and by a failed
				// parse.
				if (mStartYear == 0 && mStartMonth == 0 && mStartDay == 0) {
					Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				if (mEndYear == 0 && mEndMonth == 0 && mEndDay == 0) {
					Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				Calendar calendar = Calendar.getInstance();
				// Calendar months are 0-based, hence the minus one on the stored 1-based month.
				calendar.set(mStartYear, mStartMonth - 1, mStartDay);
				// This instance is created after the first, so its time of day is not earlier;
				// with equal dates after() is false and a same-day range is accepted.
				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(mEndYear, mEndMonth - 1, mEndDay);
				// For start 2021-03-05 and end 2021-03-04 the start is after the end, so the toast
				// shows and the screen stays open.
				if (calendar.after(calendar1)) {
					Toast
							.makeText(mContext, "请选择开始时间必须早于结束时间",
									Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent = new Intent();
				intent.putExtra("type", 0);
				// Sends the label text, which is either the zero-padded dialog output or the
				// incoming string shown by initContent.
				intent.putExtra("start", mTvTime1.getText().toString()
						.trim());
				intent.putExtra("end", mTvTime2.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			Intent intent = new Intent();
			// Takes the first selected of rows 1-3 and otherwise falls back to 4, so 4 is also
			// returned if no row is selected.
			intent.putExtra("type", mLayoutType1.isSelected() ? 1
					: mLayoutType2.isSelected() ? 2
							: mLayoutType3.isSelected() ? 3 : 4);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

}
