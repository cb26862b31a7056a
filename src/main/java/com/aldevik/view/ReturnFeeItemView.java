/*
 * Builds a form block of up to three rows under a title and a total label, with an add control
 * below them. Each row holds a day field, a money field and a delete icon. The constructor sends
 * all money-field edits to one TextWatcher, and all delete icons and the add control to one click
 * handler. init fills the rows from stored values. Clicks show, hide and shift rows so the filled
 * rows move up to close gaps. onTextChanged keeps the total equal to the sum of the money fields,
 * and getValues reads back only the rows that are visible.
 */
package com.aldevik.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.Map;

public class ReturnFeeItemView extends LinearLayout implements OnClickListener, TextWatcher {
    
    private View mContentView;
    private TextView mTvTitle;
    private TextView mTvMoney;
    /**
     * Row containers. Their visibility decides which rows getValues reads. Hiding a row does not
     * clear its fields; only the delete paths do that.
     */
    private LinearLayout mLayoutColumn1;
    private EditText mEtColumn1Day;
    private EditText mEtColumn1Money;
    private ImageView mIvColumn1Delete;
    private LinearLayout mLayoutColumn2;
    private EditText mEtColumn2Day;
    private EditText mEtColumn2Money;
    private ImageView mIvColumn2Delete;
    private LinearLayout mLayoutColumn3;
    private EditText mEtColumn3Day;
    private EditText mEtColumn3Money;
    private ImageView mIvColumn3Delete;
    private LinearLayout mLayoutAdd;
    
    public ReturnFeeItemView(Context context) {
        this(context, null);
    }

    public ReturnFeeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // In the layout editor nothing is inflated and every child field stays null, so the view
        // renders empty there.
        if (isInEditMode()) {
            return;
        }
        
        // The layout is inflated with no parent, so its root size attributes are dropped; the
        // explicit params below make it fill the width and wrap its height.
        mContentView = LayoutInflater.from(context).inflate(R.layout.include_return_fee_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mContentView, params);
        this.mTvTitle = (TextView) mContentView.findViewById(R.id.return_fee_tv_title);
        this.mTvMoney = (TextView) mContentView.findViewById(R.id.return_fee_tv_money);
        this.mLayoutColumn1 = (LinearLayout) mContentView.findViewById(R.id.return_fee_layout_column1);
        this.mEtColumn1Day = (EditText) mContentView.findViewById(R.id.return_fee_et_column1_day);
        this.mEtColumn1Money = (EditText) mContentView.findViewById(R.id.return_fee_et_column1_money);
        this.mIvColumn1Delete = (ImageView) mContentView.findViewById(R.id.return_fee_iv_column1_delete);
        this.mLayoutColumn2 = (LinearLayout) mContentView.findViewById(R.id.return_fee_layout_column2);
        this.mEtColumn2Day = (EditText) mContentView.findViewById(R.id.return_fee_et_column2_day);
        this.mEtColumn2Money = (EditText) mContentView.findViewById(R.id.return_fee_et_column2_money);
        this.mIvColumn2Delete = (ImageView) mContentView.findViewById(R.id.return_fee_iv_column2_delete);
        this.mLayoutColumn3 = (LinearLayout) mContentView.findViewById(R.id.return_fee_layout_column3);
        this.mEtColumn3Day = (EditText) mContentView.findViewById(R.id.return_fee_et_column3_day);
        this.mEtColumn3Money = (EditText) mContentView.findViewById(R.id.return_fee_et_column3_money);
        this.mIvColumn3Delete = (ImageView) mContentView.findViewById(R.id.return_fee_iv_column3_delete);
        this.mLayoutAdd = (LinearLayout) mContentView.findViewById(R.id.return_fee_layout_add);
        
        // Only the money fields are watched, so day edits never change the total. setText calls on
        // these fields from init or onClick also fire the watcher.
        this.mEtColumn1Money.addTextChangedListener(this);
        this.mEtColumn2Money.addTextChangedListener(this);
        this.mEtColumn3Money.addTextChangedListener(this);
        this.mIvColumn1Delete.setOnClickListener(this);
        this.mIvColumn2Delete.setOnClickListener(this);
        this.mIvColumn3Delete.setOnClickListener(this);
        this.mLayoutAdd.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_fee_iv_column1_delete:
            // Row 1 delete with all three rows showing: row 2 moves into row 1, row 3 moves into
            // row 2, and row 3 is cleared and hidden. With only rows 1 and 2, row 2 moves up and
            // hides, and row 1's icon goes INVISIBLE so it keeps its space. With row 1 alone, only
            // the add control changes.
            if (this.mLayoutColumn2.getVisibility() == View.VISIBLE && this.mLayoutColumn3.getVisibility() == View.VISIBLE) {
                this.mIvColumn1Delete.setVisibility(View.VISIBLE);
                this.mEtColumn1Day.setText(this.mEtColumn2Day.getText().toString().trim());
                this.mEtColumn1Money.setText(this.mEtColumn2Money.getText().toString().trim());
                this.mEtColumn2Day.setText(this.mEtColumn3Day.getText().toString().trim());
                this.mEtColumn2Money.setText(this.mEtColumn3Money.getText().toString().trim());
                this.mEtColumn3Day.setText(null);
                this.mEtColumn3Money.setText(null);
                this.mLayoutColumn3.setVisibility(View.GONE);
            } else if (this.mLayoutColumn2.getVisibility() == View.VISIBLE) {
                this.mIvColumn1Delete.setVisibility(View.INVISIBLE);
                this.mEtColumn1Day.setText(this.mEtColumn2Day.getText().toString().trim());
                this.mEtColumn1Money.setText(this.mEtColumn2Money.getText().toString().trim());
                this.mEtColumn2Day.setText(null);
                this.mEtColumn2Money.setText(null);
                this.mLayoutColumn2.setVisibility(View.GONE);
            }
            this.mLayoutAdd.setVisibility(View.VISIBLE);
            break;

        case R.id.return_fee_iv_column2_delete:
            // If row 3 shows, its values replace row 2's and row 3 hides. Otherwise row 2 is
            // cleared and hidden, which leaves row 1 alone, so its delete icon is hidden too.
            if (this.mLayoutColumn3.getVisibility() == View.VISIBLE) {
                this.mEtColumn2Day.setText(this.mEtColumn3Day.getText().toString().trim());
                this.mEtColumn2Money.setText(this.mEtColumn3Money.getText().toString().trim());
                this.mEtColumn3Day.setText(null);
                this.mEtColumn3Money.setText(null);
                this.mLayoutColumn3.setVisibility(View.GONE);
            } else {
                this.mIvColumn1Delete.setVisibility(View.INVISIBLE);
                this.mEtColumn2Day.setText(null);
                this.mEtColumn2Money.setText(null);
                this.mLayoutColumn2.setVisibility(View.GONE);
            }
            this.mLayoutAdd.setVisibility(View.VISIBLE);
            break;

        // Row 3 is the last row, so nothing moves; it is only cleared and hidden.
        case R.id.return_fee_iv_column3_delete:
            this.mEtColumn3Day.setText(null);
            this.mEtColumn3Money.setText(null);
            this.mLayoutColumn3.setVisibility(View.GONE);
            this.mLayoutAdd.setVisibility(View.VISIBLE);
            break;

        case R.id.return_fee_layout_add:
            this.mIvColumn1Delete.setVisibility(View.VISIBLE);
            // Rows open in order. With rows 1 and 2 showing, row 3 opens and the add control hides
            // because three rows is the limit. With only row 1 showing, row 2 opens.
            if (this.mLayoutColumn1.getVisibility() == View.VISIBLE && this.mLayoutColumn2.getVisibility() == View.VISIBLE) {
                this.mLayoutColumn3.setVisibility(View.VISIBLE);
                this.mLayoutAdd.setVisibility(View.GONE);
            } else if (this.mLayoutColumn1.getVisibility() == View.VISIBLE) {
                this.mLayoutColumn2.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sums all three money fields whatever their row's visibility, and blank fields add 0. A
        // value that fails to parse, including one past int range, stops the sum at that field:
        // "300", "x", "200" shows 300元 because the catch skips the third addition.
        int money = 0;
        String string1 = this.mEtColumn1Money.getText().toString().trim();
        String string2 = this.mEtColumn2Money.getText().toString().trim();
        String string3 = this.mEtColumn3Money.getText().toString().trim();
        
        try {
            money += EmptyUtil.isEmpty(string1) ? 0 : Integer.parseInt(string1);
            money += EmptyUtil.isEmpty(string2) ? 0 : Integer.parseInt(string2);
            money += EmptyUtil.isEmpty(string3) ? 0 : Integer.parseInt(string3);
        } catch(Exception e) {}
        
        this.mTvMoney.setText(money + "元");
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }
    
    /**
     * Chooses the visible rows from how many of day1, day2 and day3 are non-zero: three non-zero
     * days give three rows, two give two rows, and one or none gives a single row.
     */
    public void init(CharSequence title, int money, int day1, int day2, int day3, int pay1, int pay2, int pay3) {
        this.mTvTitle.setText(title);
        // The money-field setText calls below fire onTextChanged, which replaces this text with
        // the sum of those fields.
        this.mTvMoney.setText(money + "元");
        if (day1 != 0 && day2 != 0 && day3 != 0) {
            this.mLayoutColumn1.setVisibility(View.VISIBLE);
            this.mLayoutColumn2.setVisibility(View.VISIBLE);
            this.mLayoutColumn3.setVisibility(View.VISIBLE);
            
            this.mIvColumn1Delete.setVisibility(View.VISIBLE);
            this.mLayoutAdd.setVisibility(View.GONE);
            
            this.mEtColumn1Day.setText(day1 + "");
            this.mEtColumn1Money.setText(pay1 + "");
            this.mEtColumn2Day.setText(day2 + "");
            this.mEtColumn2Money.setText(pay2 + "");
            this.mEtColumn3Day.setText(day3 + "");
            this.mEtColumn3Money.setText(pay3 + "");
        } else if ((day1 != 0 && day2 != 0 && day3 == 0)
                || (day1 != 0 && day2 == 0 && day3 != 0)
                || (day1 == 0 && day2 != 0 && day3 != 0)) {
            this.mLayoutColumn1.setVisibility(View.VISIBLE);
            this.mLayoutColumn2.setVisibility(View.VISIBLE);
            this.mLayoutColumn3.setVisibility(View.GONE);
            
            this.mIvColumn1Delete.setVisibility(View.VISIBLE);
            this.mLayoutAdd.setVisibility(View.VISIBLE);
            
            // Two days are set: move the non-zero values into the first two columns
            int _day1 = day1;
            _day1 = _day1 == 0 ? day2 == 0 ? day3 : day2 : day1;
            this.mEtColumn1Day.setText(_day1 == 0 ? null : _day1 + "");
            
            int _pay1 = pay1;
            _pay1 = _pay1 == 0 ? pay2 == 0 ? pay3 : pay2 : pay1;
            this.mEtColumn1Money.setText(_pay1 == 0 ? null : _pay1 + "");
            
            // Row 2 takes the later non-zero value. With day1 0, day2 5, day3 10 and pay1 0, pay2
            // 200, pay3 300, row 1 gets 5 and 200 and row 2 gets 10 and 300. Pays are placed by
            // their own zero checks, apart from the days.
            int _day2 = day1;
            _day2 = _day2 == 0 ? day3 : day2 == 0 ? day3 : day2;
            this.mEtColumn2Day.setText(_day2 == 0 ? null : day1 != 0 && day2 != 0 ? day2 + "" : day3 + "");
            
            int _pay2 = pay1;
            _pay2 = _pay2 == 0 ? pay3 : pay2 == 0 ? pay3 : pay2;
            this.mEtColumn2Money.setText(_pay2 == 0 ? null : pay1 != 0 && pay2 != 0 ? pay2 + "" : pay3 + "");
        } else {
            // With one day set or none, only row 1 shows, and its delete icon is INVISIBLE so the
            // single row can't be removed.
            this.mLayoutColumn1.setVisibility(View.VISIBLE);
            this.mLayoutColumn2.setVisibility(View.GONE);
            this.mLayoutColumn3.setVisibility(View.GONE);
            
            this.mIvColumn1Delete.setVisibility(View.INVISIBLE);
            this.mLayoutAdd.setVisibility(View.VISIBLE);
            
            int _day1 = day1;
            _day1 = _day1 == 0 ? day2 == 0 ? day3 : day2 : day1;
            // Row 1 shows the first non-zero day, or stays empty when all are zero. For example,
            // day1 0, day2 0, day3 7 gives 7.
            this.mEtColumn1Day.setText(_day1 == 0 ? null : day1 == 0 ? day2 != 0 ? day2 + "" : day3 + "" : day1 + "");
            
            int _pay1 = pay1;
            _pay1 = _pay1 == 0 ? pay2 == 0 ? pay3 : pay2 : pay1;
            this.mEtColumn1Money.setText(_pay1 == 0 ? null : pay1 == 0 ? pay2 != 0 ? pay2 + "" : pay3 + "" : pay1 + "");
        }
    }
    
    /**
     * Always returns six entries, day1 to pay3, and a hidden row gives 0 for both of its values.
     */
    public Map<String, Integer> getValues() {
        int day1, pay1, day2, pay2, day3, pay3;
        day1 = pay1 = day2 = pay2 = day3 = pay3 = 0;
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (this.mLayoutColumn1.getVisibility() == View.VISIBLE) {
            try {
                // The day is parsed before the pay, so a blank or bad day leaves the pay at 0 too.
                // A good day with a bad pay keeps the day and returns 0 for the pay.
                day1 = Integer.parseInt(this.mEtColumn1Day.getText().toString().trim());
                pay1 = Integer.parseInt(this.mEtColumn1Money.getText().toString().trim());
            } catch (Exception e) {}
        }
        if (this.mLayoutColumn2.getVisibility() == View.VISIBLE) {
            try {
                day2 = Integer.parseInt(this.mEtColumn2Day.getText().toString().trim());
                pay2 = Integer.parseInt(this.mEtColumn2Money.getText().toString().trim());
            } catch (Exception e) {}
        }
        if (this.mLayoutColumn3.getVisibility() == View.VISIBLE) {
            try {
                day3 = Integer.parseInt(this.mEtColumn3Day.getText().toString().trim());
                pay3 = Integer.parseInt(this.mEtColumn3Money.getText().toString().trim());
            } catch (Exception e) {}
        }
        map.put("day1", day1);
        map.put("pay1", pay1);
        map.put("day2", day2);
        map.put("pay2", pay2);
        map.put("day3", day3);
        map.put("pay3", pay3);
        return map;
    }

}
