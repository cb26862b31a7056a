/*
 * A dialog that shows a post's payout tiers, lets the user type an add-on amount for each tier and
 * for the manager amount, and gives the adjusted Channel to a listener. The constructor binds the
 * views, pre-fills the fields from the channel's stored add-ons, then renders the totals. Each
 * edit re-parses every relevant field into the mAdd* fields and redraws the totals, so those
 * fields always match what is on screen. OK copies them into the channel and Cancel zeroes the
 * channel's add-ons; the listener is called only if one is set. Tiers whose day count is 0 take no
 * row, and later tiers move up, so the row a tier uses equals the number of nonzero tiers before
 * it.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Post;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * The dialog is its own click listener for both buttons and its own TextWatcher for all seven edit
 * fields, so every state change goes through onClick or onTextChanged.
 */
public class ChangeChannelPriceDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * Whole section for the man tiers; change() sets it to GONE or VISIBLE depending on the post's
     * sex and whether any tier data exists.
     */
    private LinearLayout mLayoutMan;
    private TextView mTvManMoney1;
    private TextView mTvManMoney2;
    private TextView mTvManMoney3;

    /**
     * Row containers for up to three tiers; init() sets rows past the tier count to INVISIBLE, so
     * they keep their space in the layout.
     */
    private LinearLayout mLayoutManMoney1;
    private LinearLayout mLayoutManMoney2;
    private LinearLayout mLayoutManMoney3;

    /**
     * Add-on inputs; the row an input serves depends on which day values are nonzero, not on the
     * digit in its name.
     */
    private EditText mEtManMoney1;
    private EditText mEtManMoney2;
    private EditText mEtManMoney3;

    private LinearLayout mLayoutWomen;
    private TextView mTvWomenMoney1;
    private TextView mTvWomenMoney2;
    private TextView mTvWomenMoney3;

    private LinearLayout mLayoutWomenMoney1;
    private LinearLayout mLayoutWomenMoney2;
    private LinearLayout mLayoutWomenMoney3;

    private EditText mEtWomenMoney1;
    private EditText mEtWomenMoney2;
    private EditText mEtWomenMoney3;

    /**
     * Manager section, shown only when the post has a nonzero manager amount.
     */
    private LinearLayout mLayoutManager;
    private TextView mTvManagerMoney;
    private EditText mEtManagerMoney;

    private Button mBtnCancel;
    private Button mBtnOk;

    /**
     * Read-only source of the day counts, base pays, manager amount and sex that drive layout and
     * totals.
     */
    private Post mPost;
    /**
     * The channel whose add-ons are pre-filled into the fields; its add-on setters are called on
     * either button and it is then passed to the listener.
     */
    private Channel mChannel;
    /**
     * Parsed add-ons, 0 until a field holds a valid number; they reach mChannel only when OK is
     * pressed.
     */
    private int mAddPay1;
    private int mAddPay2;
    private int mAddPay3;
    private int mAddWomenPay1;
    private int mAddWomenPay2;
    private int mAddWomenPay3;
    private int mAddManagerMoney;
    private OnChannelPriceChangeListener mOnChannelPriceChangeListener;

    /**
     * Order matters: findView() registers the watchers before init() calls setText, so pre-filled
     * values pass through onTextChanged into the mAdd* fields. mPost and mChannel must be assigned
     * before init(), because both init() and the watcher read them.
     */
    public ChangeChannelPriceDialog(Context context, Post post, Channel channel) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_change_channel_price);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is the screen width in pixels less 20dp converted to pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(context, 20);
        window.setAttributes(params);
        // Back press and outside touch close the dialog without calling onClick, so the listener
        // is not notified and the channel is left as it was.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findView();
        mPost = post;
        mChannel = channel;
        init();
        change();
    }

    /**
     * Both buttons dismiss first and then update the channel. The listener receives the same
     * Channel object that was passed in, now changed. With no listener set, the channel is not
     * modified at all.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel writes 0 to all seven add-ons, including ones that were stored before the
            // dialog opened, rather than keeping the old values.
            case R.id.dialog_change_channel_price_btn_cannel:
                dismiss();
                if(mOnChannelPriceChangeListener != null){
                    mChannel.setAddPay1(0);
                    mChannel.setAddPay2(0);
                    mChannel.setAddPay3(0);
                    mChannel.setAddWomenPay1(0);
                    mChannel.setAddWomenPay2(0);
                    mChannel.setAddWomenPay3(0);
                    mChannel.setAddManagerMoney(0);
                    mOnChannelPriceChangeListener.change(mChannel);
                }
                break;
            // OK copies the last successfully parsed values. A field that was never valid
            // contributes 0, and one left holding invalid text contributes its previous value.
            case R.id.dialog_change_channel_price_btn_ok:
                dismiss();
                if(mOnChannelPriceChangeListener != null){
                    mChannel.setAddPay1(mAddPay1);
                    mChannel.setAddPay2(mAddPay2);
                    mChannel.setAddPay3(mAddPay3);
                    mChannel.setAddWomenPay1(mAddWomenPay1);
                    mChannel.setAddWomenPay2(mAddWomenPay2);
                    mChannel.setAddWomenPay3(mAddWomenPay3);
                    mChannel.setAddManagerMoney(mAddManagerMoney);
                    mOnChannelPriceChangeListener.change(mChannel);
                }
                break;
        }
    }

    /**
     * Required by TextWatcher but unused; all the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on any edit in any of the seven fields and re-reads all relevant fields, not just
        // the edited one. An add-on is updated only when its day is nonzero; otherwise it keeps
        // its previous value, initially 0. Empty text means 0. Text that does not parse as an
        // int, such as a lone "-" or a number beyond int range, also keeps the previous value.
        if ("男".equals(mPost.getSex())) {
            // Man-only post: only the man inputs are read, and each nonzero tier maps to its
            // shifted row.
            if (mPost.getDay1() != 0) {
                String pay = mEtManMoney1.getText().toString().trim();
                mAddPay1 = parseAddOn(pay, mAddPay1);
            }
            if (mPost.getDay2() != 0) {
                // Tier 2 sits in row 1 when tier 1 is absent, otherwise in row 2; the same rule as
                // in init() and change() keeps input and label aligned.
                String pay = mPost.getDay1() == 0 ? mEtManMoney1.getText().toString().trim() : mEtManMoney2.getText().toString().trim();
                mAddPay2 = parseAddOn(pay, mAddPay2);
            }
            if (mPost.getDay3() != 0) {
                // Tier 3 goes in row 1, 2 or 3 depending on how many of tiers 1 and 2 are nonzero.
                // Example: day1=0, day2=7, day3=30 puts tier 3 in row 2.
                String pay = null;
                if (mPost.getDay1() == 0) {
                    pay = mPost.getDay2() == 0 ? mEtManMoney1.getText().toString().trim() : mEtManMoney2.getText().toString().trim();
                } else {
                    pay = mPost.getDay2() == 0 ? mEtManMoney2.getText().toString().trim() : mEtManMoney3.getText().toString().trim();
                }
                mAddPay3 = parseAddOn(pay, mAddPay3);
            }
        } else if ("女".equals(mPost.getSex())) {
            // Women-only post: the same row mapping, using the women day values and inputs.
            if (mPost.getWomenDay1() != 0) {
                String pay = mEtWomenMoney1.getText().toString().trim();
                mAddWomenPay1 = parseAddOn(pay, mAddWomenPay1);
            }
            if (mPost.getWomenDay2() != 0) {
                String pay = mPost.getWomenDay1() == 0 ? mEtWomenMoney1.getText().toString().trim() : mEtWomenMoney2.getText().toString().trim();
                mAddWomenPay2 = parseAddOn(pay, mAddWomenPay2);
            }
            if (mPost.getWomenDay3() != 0) {
                String pay = null;
                if (mPost.getWomenDay1() == 0) {
                    pay = mPost.getWomenDay2() == 0 ? mEtWomenMoney1.getText().toString().trim() : mEtWomenMoney2.getText().toString().trim();
                } else {
                    pay = mPost.getWomenDay2() == 0 ? mEtWomenMoney2.getText().toString().trim() : mEtWomenMoney3.getText().toString().trim();
                }
                mAddWomenPay3 = parseAddOn(pay, mAddWomenPay3);
            }
        } else {
            // Mixed post: both sides are read, and a side with all three days zero borrows the
            // other side's days, matching the rows init() displayed.
            int day1;
            int day2;
            int day3;
            // The inner ternaries always take the women value here, since every man day is 0.
            // Example: man days 0,0,0 and women days 7,15,0 give day1=7, day2=15, day3=0.
            if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0) {
                day1 = mPost.getDay1() == 0 ? mPost.getWomenDay1() : mPost.getDay1();
                day2 = mPost.getDay2() == 0 ? mPost.getWomenDay2() : mPost.getDay2();
                day3 = mPost.getDay3() == 0 ? mPost.getWomenDay3() : mPost.getDay3();
            } else {
                day1 = mPost.getDay1();
                day2 = mPost.getDay2();
                day3 = mPost.getDay3();
            }

            int womenDay1;
            int womenDay2;
            int womenDay3;
            // Mirror of the man fallback: women days borrow the man days when all three are 0.
            if (mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0) {
                womenDay1 = mPost.getWomenDay1() == 0 ? mPost.getDay1() : mPost.getWomenDay1();
                womenDay2 = mPost.getWomenDay2() == 0 ? mPost.getDay2() : mPost.getWomenDay2();
                womenDay3 = mPost.getWomenDay3() == 0 ? mPost.getDay3() : mPost.getWomenDay3();
            } else {
                womenDay1 = mPost.getWomenDay1();
                womenDay2 = mPost.getWomenDay2();
                womenDay3 = mPost.getWomenDay3();
            }

            if (day1 != 0) {
                String pay1 = mEtManMoney1.getText().toString().trim();
                mAddPay1 = parseAddOn(pay1, mAddPay1);
            }
            if (day2 != 0) {
                String pay2 = day1 == 0 ? mEtManMoney1.getText().toString().trim() : mEtManMoney2.getText().toString().trim();
                mAddPay2 = parseAddOn(pay2, mAddPay2);
            }
            if (day3 != 0) {
                String pay3 = null;
                if (day1 == 0) {
                    pay3 = day2 == 0 ? mEtManMoney1.getText().toString().trim() : mEtManMoney2.getText().toString().trim();
                } else {
                    pay3 = day2 == 0 ? mEtManMoney2.getText().toString().trim() : mEtManMoney3.getText().toString().trim();
                }
                mAddPay3 = parseAddOn(pay3, mAddPay3);
            }

            if (womenDay1 != 0) {
                String womenPay1 = mEtWomenMoney1.getText().toString().trim();
                mAddWomenPay1 = parseAddOn(womenPay1, mAddWomenPay1);
            }
            if (womenDay2 != 0) {
                String womenPay2 = womenDay1 == 0 ? mEtWomenMoney1.getText().toString().trim() : mEtWomenMoney2.getText().toString().trim();
                mAddWomenPay2 = parseAddOn(womenPay2, mAddWomenPay2);
            }
            if (womenDay3 != 0) {
                String womenPay3 = null;
                if (womenDay1 == 0) {
                    womenPay3 = womenDay2 == 0 ? mEtWomenMoney1.getText().toString().trim() : mEtWomenMoney2.getText().toString().trim();
                } else {
                    womenPay3 = womenDay2 == 0 ? mEtWomenMoney2.getText().toString().trim() : mEtWomenMoney3.getText().toString().trim();
                }
                mAddWomenPay3 = parseAddOn(womenPay3, mAddWomenPay3);
            }
        }
        // The manager input is parsed whatever the sex and whether or not the manager section is
        // visible.
        String manager = mEtManagerMoney.getText().toString().trim();
        mAddManagerMoney = parseAddOn(manager, mAddManagerMoney);

        // Redraw after every edit so totals and highlight colors track the typed values.
        change();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shared by all seven fields. Empty text returns 0, so clearing a field removes its add-on.
     * Otherwise Integer.parseInt is used, so "007" gives 7, while text such as "1.5" or "12a"
     * returns the caller's current value unchanged.
     */
    private static int parseAddOn(String text, int current) {
        if (EmptyUtil.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    /**
     * 初始化View。
     */
    private void findView() {
        // The casts assume the layout declares each id with the matching widget type.
        mLayoutMan = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_man);
        mTvManMoney1 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_man_money1);
        mTvManMoney2 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_man_money2);
        mTvManMoney3 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_man_money3);
        mLayoutManMoney1 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_man_money1);
        mLayoutManMoney2 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_man_money2);
        mLayoutManMoney3 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_man_money3);
        mEtManMoney1 = (EditText) findViewById(R.id.dialog_change_channel_price_et_man_money1);
        mEtManMoney2 = (EditText) findViewById(R.id.dialog_change_channel_price_et_man_money2);
        mEtManMoney3 = (EditText) findViewById(R.id.dialog_change_channel_price_et_man_money3);

        mLayoutWomen = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_women);
        mTvWomenMoney1 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_women_money1);
        mTvWomenMoney2 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_women_money2);
        mTvWomenMoney3 = (TextView) findViewById(R.id.dialog_change_channel_price_tv_women_money3);
        mLayoutWomenMoney1 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_women_money1);
        mLayoutWomenMoney2 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_women_money2);
        mLayoutWomenMoney3 = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_women_money3);
        mEtWomenMoney1 = (EditText) findViewById(R.id.dialog_change_channel_price_et_women_money1);
        mEtWomenMoney2 = (EditText) findViewById(R.id.dialog_change_channel_price_et_women_money2);
        mEtWomenMoney3 = (EditText) findViewById(R.id.dialog_change_channel_price_et_women_money3);

        mLayoutManager = (LinearLayout) findViewById(R.id.dialog_change_channel_price_layout_manager);
        mTvManagerMoney = (TextView) findViewById(R.id.dialog_change_channel_price_tv_manager_money);
        mEtManagerMoney = (EditText) findViewById(R.id.dialog_change_channel_price_et_manager_money);

        mBtnCancel = (Button) findViewById(R.id.dialog_change_channel_price_btn_cannel);
        mBtnOk = (Button) findViewById(R.id.dialog_change_channel_price_btn_ok);

        // One watcher instance on all seven inputs; because onTextChanged re-reads every field,
        // the edited field itself is never needed.
        mEtManMoney1.addTextChangedListener(this);
        mEtManMoney2.addTextChangedListener(this);
        mEtManMoney3.addTextChangedListener(this);
        mEtWomenMoney1.addTextChangedListener(this);
        mEtWomenMoney2.addTextChangedListener(this);
        mEtWomenMoney3.addTextChangedListener(this);
        mEtManagerMoney.addTextChangedListener(this);

        // Both buttons route to onClick, which tells them apart by view id.
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * Sets row visibility from the number of nonzero tiers and pre-fills each input from the
     * channel. Stored add-ons of 0 leave the field empty, and setText on a field fires
     * onTextChanged, which updates the mAdd* fields as a side effect.
     */
    private void init() {
        if ("男".equals(mPost.getSex())) {
            // Counts the nonzero tiers. Example: day values 0,7,30 give a count of 2, so rows 1
            // and 2 show and row 3 is invisible.
            int moneyViewCount = 0;
            if (mPost.getDay1() != 0) {
                moneyViewCount++;
            }
            if (mPost.getDay2() != 0) {
                moneyViewCount++;
            }
            if (mPost.getDay3() != 0) {
                moneyViewCount++;
            }

            mLayoutManMoney1.setVisibility(moneyViewCount >= 1 ? View.VISIBLE : View.INVISIBLE);
            mLayoutManMoney2.setVisibility(moneyViewCount >= 2 ? View.VISIBLE : View.INVISIBLE);
            mLayoutManMoney3.setVisibility(moneyViewCount >= 3 ? View.VISIBLE : View.INVISIBLE);

            // Pre-fill only for a present tier with a nonzero stored add-on, so an unset add-on
            // shows as an empty field rather than "0".
            if (mPost.getDay1() != 0 && mChannel.getAddPay1() != 0) {
                mEtManMoney1.setText(mChannel.getAddPay1() + "");
            }
            if (mPost.getDay2() != 0) {
                // Same shifted-row rule as the watcher, so the value lands in the input the
                // watcher will read for tier 2.
                EditText etPay = mPost.getDay1() == 0 ? mEtManMoney1 : mEtManMoney2;
                if (mChannel.getAddPay2() != 0) {
                    etPay.setText(mChannel.getAddPay2() + "");
                }
            }
            if (mPost.getDay3() != 0) {
                // Tier 3 target row chosen by how many earlier tiers exist, as in onTextChanged.
                EditText etPay = null;
                if (mPost.getDay1() == 0) {
                    etPay = mPost.getDay2() == 0 ? mEtManMoney1 : mEtManMoney2;
                } else {
                    etPay = mPost.getDay2() == 0 ? mEtManMoney2 : mEtManMoney3;
                }
                if (mChannel.getAddPay3() != 0) {
                    etPay.setText(mChannel.getAddPay3() + "");
                }
            }
        } else if ("女".equals(mPost.getSex())) {
            // Women-only post: counts and pre-fills the women rows by the same rules.
            int moneyViewCount = 0;
            if (mPost.getWomenDay1() != 0) {
                moneyViewCount++;
            }
            if (mPost.getWomenDay2() != 0) {
                moneyViewCount++;
            }
            if (mPost.getWomenDay3() != 0) {
                moneyViewCount++;
            }

            mLayoutWomenMoney1.setVisibility(moneyViewCount >= 1 ? View.VISIBLE : View.INVISIBLE);
            mLayoutWomenMoney2.setVisibility(moneyViewCount >= 2 ? View.VISIBLE : View.INVISIBLE);
            mLayoutWomenMoney3.setVisibility(moneyViewCount >= 3 ? View.VISIBLE : View.INVISIBLE);

            if (mPost.getWomenDay1() != 0 && mChannel.getAddWomenPay1() != 0) {
                mEtWomenMoney1.setText(mChannel.getAddWomenPay1() + "");
            }
            if (mPost.getWomenDay2() != 0) {
                EditText etPay = mPost.getWomenDay1() == 0 ? mEtWomenMoney1 : mEtWomenMoney2;
                if (mChannel.getAddWomenPay2() != 0) {
                    etPay.setText(mChannel.getAddWomenPay2() + "");
                }
            }
            if (mPost.getWomenDay3() != 0) {
                EditText etPay = null;
                if (mPost.getWomenDay1() == 0) {
                    etPay = mPost.getWomenDay2() == 0 ? mEtWomenMoney1 : mEtWomenMoney2;
                } else {
                    etPay = mPost.getWomenDay2() == 0 ? mEtWomenMoney2 : mEtWomenMoney3;
                }
                if (mChannel.getAddWomenPay3() != 0) {
                    etPay.setText(mChannel.getAddWomenPay3() + "");
                }
            }
        } else {
            // Mixed post: each side is counted separately before the fallback is applied.
            int manMoneyViewCount = 0;
            if (mPost.getDay1() != 0) {
                manMoneyViewCount++;
            }
            if (mPost.getDay2() != 0) {
                manMoneyViewCount++;
            }
            if (mPost.getDay3() != 0) {
                manMoneyViewCount++;
            }

            int womenMoneyViewCount = 0;
            if (mPost.getWomenDay1() != 0) {
                womenMoneyViewCount++;
            }
            if (mPost.getWomenDay2() != 0) {
                womenMoneyViewCount++;
            }
            if (mPost.getWomenDay3() != 0) {
                womenMoneyViewCount++;
            }

            // A side with no tiers borrows the other side's count. Example: man 0 and women 2 make
            // both counts 2; if both are 0, both stay 0 and no rows show.
            manMoneyViewCount = manMoneyViewCount == 0 ? womenMoneyViewCount : manMoneyViewCount;
            womenMoneyViewCount = womenMoneyViewCount == 0 ? manMoneyViewCount : womenMoneyViewCount;

            mLayoutManMoney1.setVisibility(manMoneyViewCount >= 1 ? View.VISIBLE : View.INVISIBLE);
            mLayoutManMoney2.setVisibility(manMoneyViewCount >= 2 ? View.VISIBLE : View.INVISIBLE);
            mLayoutManMoney3.setVisibility(manMoneyViewCount >= 3 ? View.VISIBLE : View.INVISIBLE);

            mLayoutWomenMoney1.setVisibility(womenMoneyViewCount >= 1 ? View.VISIBLE : View.INVISIBLE);
            mLayoutWomenMoney2.setVisibility(womenMoneyViewCount >= 2 ? View.VISIBLE : View.INVISIBLE);
            mLayoutWomenMoney3.setVisibility(womenMoneyViewCount >= 3 ? View.VISIBLE : View.INVISIBLE);

            // Same day fallback as in onTextChanged, so pre-filled inputs and parsed inputs use
            // the same rows.
            int day1;
            int day2;
            int day3;
            if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0) {
                day1 = mPost.getDay1() == 0 ? mPost.getWomenDay1() : mPost.getDay1();
                day2 = mPost.getDay2() == 0 ? mPost.getWomenDay2() : mPost.getDay2();
                day3 = mPost.getDay3() == 0 ? mPost.getWomenDay3() : mPost.getDay3();
            } else {
                day1 = mPost.getDay1();
                day2 = mPost.getDay2();
                day3 = mPost.getDay3();
            }

            int womenDay1;
            int womenDay2;
            int womenDay3;
            if (mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0) {
                womenDay1 = mPost.getWomenDay1() == 0 ? mPost.getDay1() : mPost.getWomenDay1();
                womenDay2 = mPost.getWomenDay2() == 0 ? mPost.getDay2() : mPost.getWomenDay2();
                womenDay3 = mPost.getWomenDay3() == 0 ? mPost.getDay3() : mPost.getWomenDay3();
            } else {
                womenDay1 = mPost.getWomenDay1();
                womenDay2 = mPost.getWomenDay2();
                womenDay3 = mPost.getWomenDay3();
            }

            // Pre-fill man inputs from the possibly borrowed days; the stored add-ons are still
            // the man ones.
            if (day1 != 0 && mChannel.getAddPay1() != 0) {
                mEtManMoney1.setText(mChannel.getAddPay1() + "");
            }
            if (day2 != 0) {
                EditText etPay = day1 == 0 ? mEtManMoney1 : mEtManMoney2;
                if (mChannel.getAddPay2() != 0) {
                    etPay.setText(mChannel.getAddPay2() + "");
                }
            }
            if (day3 != 0) {
                EditText etPay = null;
                if (day1 == 0) {
                    etPay = day2 == 0 ? mEtManMoney1 : mEtManMoney2;
                } else {
                    etPay = day2 == 0 ? mEtManMoney2 : mEtManMoney3;
                }
                if (mChannel.getAddPay3() != 0) {
                    etPay.setText(mChannel.getAddPay3() + "");
                }
            }

            // Women inputs are pre-filled the same way from the women add-ons.
            if (womenDay1 != 0 && mChannel.getAddWomenPay1() != 0) {
                mEtWomenMoney1.setText(mChannel.getAddWomenPay1() + "");
            }
            if (womenDay2 != 0) {
                EditText etPay = womenDay1 == 0 ? mEtWomenMoney1 : mEtWomenMoney2;
                if (mChannel.getAddWomenPay2() != 0) {
                    etPay.setText(mChannel.getAddWomenPay2() + "");
                }
            }
            if (womenDay3 != 0) {
                EditText etPay = null;
                if (womenDay1 == 0) {
                    etPay = womenDay2 == 0 ? mEtWomenMoney1 : mEtWomenMoney2;
                } else {
                    etPay = womenDay2 == 0 ? mEtWomenMoney2 : mEtWomenMoney3;
                }
                if (mChannel.getAddWomenPay3() != 0) {
                    etPay.setText(mChannel.getAddWomenPay3() + "");
                }
            }
        }
        // The manager input is pre-filled whenever the channel has a nonzero manager add-on, even
        // if change() later hides the manager section.
        if (mChannel.getAddManagerMoney() != 0) {
            mEtManagerMoney.setText(mChannel.getAddManagerMoney() + "");
        }
    }

    /**
     * Renders each tier as day count, then total in a colored font tag, through Html.fromHtml. One
     * color marks an untouched tier and the other a tier with a nonzero add-on; a negative add-on
     * also counts as changed. It runs once from the constructor and again after every edit.
     */
    private void change() {
        if ("男".equals(mPost.getSex())) {
            // The man section is hidden only when all three days and all three pays are zero;
            // otherwise it shows even if no tier label is written.
            if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0 && mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                mLayoutMan.setVisibility(View.GONE);
                mLayoutWomen.setVisibility(View.GONE);
            } else {
                mLayoutMan.setVisibility(View.VISIBLE);
                mLayoutWomen.setVisibility(View.GONE);
                if (mPost.getDay1() != 0) {
                    // Total is base pay plus add-on. Example: pay1=50 and an add-on of 20 show 70
                    // in the highlight color; an add-on of -10 shows 40, also highlighted.
                    int pay1 = mPost.getPay1() + mAddPay1;
                    String color = mAddPay1 == 0 ? "#00ADEB" : "#FF6100";
                    mTvManMoney1.setText(Html.fromHtml(mPost.getDay1() + "天返" + "<font color=" + color + ">" + pay1 + "</font>元"));
                }
                if (mPost.getDay2() != 0) {
                    int pay2 = mPost.getPay2() + mAddPay2;
                    String color = mAddPay2 == 0 ? "#00ADEB" : "#FF6100";
                    // Label row follows the same shifted mapping as the inputs, so each total
                    // appears next to its own add-on field.
                    TextView tvPay = mPost.getDay1() == 0 ? mTvManMoney1 : mTvManMoney2;
                    tvPay.setText(Html.fromHtml(mPost.getDay2() + "天返" + "<font color=" + color + ">" + pay2 + "</font>元"));
                }
                if (mPost.getDay3() != 0) {
                    int pay3 = mPost.getPay3() + mAddPay3;
                    String color = mAddPay3 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = null;
                    if (mPost.getDay1() == 0) {
                        tvPay = mPost.getDay2() == 0 ? mTvManMoney1 : mTvManMoney2;
                    } else {
                        tvPay = mPost.getDay2() == 0 ? mTvManMoney2 : mTvManMoney3;
                    }
                    tvPay.setText(Html.fromHtml(mPost.getDay3() + "天返" + "<font color=" + color + ">" + pay3 + "</font>元"));
                }
            }
            // Manager total uses the same base-plus-add-on and color rule; it is hidden when the
            // post's manager amount is 0, regardless of any typed add-on.
            if(mPost.getManagerMoney() != 0){
                mLayoutManager.setVisibility(View.VISIBLE);
                int managerMoney = mPost.getManagerMoney() + mAddManagerMoney;
                String color = mAddManagerMoney == 0 ? "#00ADEB" : "#FF6100";
                mTvManagerMoney.setText(Html.fromHtml("<font color=" + color + ">" + managerMoney + "</font>元/人/月"));
            }else{
                mLayoutManager.setVisibility(View.GONE);
            }
        } else if ("女".equals(mPost.getSex())) {
            // Women-only post: the women section shows with the women pays; the man section is
            // always hidden here.
            if (mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0 && mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                mLayoutMan.setVisibility(View.GONE);
                mLayoutWomen.setVisibility(View.GONE);
            } else {
                mLayoutMan.setVisibility(View.GONE);
                mLayoutWomen.setVisibility(View.VISIBLE);
                if (mPost.getWomenDay1() != 0) {
                    int pay1 = mPost.getWomenPay1() + mAddWomenPay1;
                    String color = mAddWomenPay1 == 0 ? "#00ADEB" : "#FF6100";
                    mTvWomenMoney1.setText(Html.fromHtml(mPost.getWomenDay1() + "天返" + "<font color=" + color + ">" + pay1 + "</font>元"));
                }
                if (mPost.getWomenDay2() != 0) {
                    int pay2 = mPost.getWomenPay2() + mAddWomenPay2;
                    String color = mAddWomenPay2 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = mPost.getWomenDay1() == 0 ? mTvWomenMoney1 : mTvWomenMoney2;
                    tvPay.setText(Html.fromHtml(mPost.getWomenDay2() + "天返" + "<font color=" + color + ">" + pay2 + "</font>元"));
                }
                if (mPost.getWomenDay3() != 0) {
                    int pay3 = mPost.getWomenPay3() + mAddWomenPay3;
                    String color = mAddWomenPay3 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = null;
                    if (mPost.getWomenDay1() == 0) {
                        tvPay = mPost.getWomenDay2() == 0 ? mTvWomenMoney1 : mTvWomenMoney2;
                    } else {
                        tvPay = mPost.getWomenDay2() == 0 ? mTvWomenMoney2 : mTvWomenMoney3;
                    }
                    tvPay.setText(Html.fromHtml(mPost.getWomenDay3() + "天返" + "<font color=" + color + ">" + pay3 + "</font>元"));
                }
            }
            if(mPost.getManagerMoney() != 0){
                mLayoutManager.setVisibility(View.VISIBLE);
                int managerMoney = mPost.getManagerMoney() + mAddManagerMoney;
                String color = mAddManagerMoney == 0 ? "#00ADEB" : "#FF6100";
                mTvManagerMoney.setText(Html.fromHtml("<font color=" + color + ">" + managerMoney + "</font>元/人/月"));
            }else{
                mLayoutManager.setVisibility(View.GONE);
            }
        } else {
            // Mixed post: both sections are hidden only when every day and pay on both sides is
            // zero; otherwise both are shown.
            if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0 && mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0
                    && mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0 && mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                mLayoutMan.setVisibility(View.GONE);
                mLayoutWomen.setVisibility(View.GONE);
            } else {
                mLayoutMan.setVisibility(View.VISIBLE);
                mLayoutWomen.setVisibility(View.VISIBLE);

                int day1;
                int day2;
                int day3;
                // Fallback days as in init() and onTextChanged, so labels and inputs stay in
                // matching rows.
                if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0) {
                    day1 = mPost.getDay1() == 0 ? mPost.getWomenDay1() : mPost.getDay1();
                    day2 = mPost.getDay2() == 0 ? mPost.getWomenDay2() : mPost.getDay2();
                    day3 = mPost.getDay3() == 0 ? mPost.getWomenDay3() : mPost.getDay3();
                } else {
                    day1 = mPost.getDay1();
                    day2 = mPost.getDay2();
                    day3 = mPost.getDay3();
                }

                int womenDay1;
                int womenDay2;
                int womenDay3;
                if (mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0) {
                    womenDay1 = mPost.getWomenDay1() == 0 ? mPost.getDay1() : mPost.getWomenDay1();
                    womenDay2 = mPost.getWomenDay2() == 0 ? mPost.getDay2() : mPost.getWomenDay2();
                    womenDay3 = mPost.getWomenDay3() == 0 ? mPost.getDay3() : mPost.getWomenDay3();
                } else {
                    womenDay1 = mPost.getWomenDay1();
                    womenDay2 = mPost.getWomenDay2();
                    womenDay3 = mPost.getWomenDay3();
                }

                if (day1 != 0) {
                    // The day in the label may be borrowed, but the amount always comes from the
                    // man pay fields plus the man add-on.
                    int pay1 = mPost.getPay1() + mAddPay1;
                    String color = mAddPay1 == 0 ? "#00ADEB" : "#FF6100";
                    mTvManMoney1.setText(Html.fromHtml(day1 + "天返" + "<font color=" + color + ">" + pay1 + "</font>元"));
                }
                if (day2 != 0) {
                    int pay2 = mPost.getPay2() + mAddPay2;
                    String color = mAddPay2 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = day1 == 0 ? mTvManMoney1 : mTvManMoney2;
                    tvPay.setText(Html.fromHtml(day2 + "天返" + "<font color=" + color + ">" + pay2 + "</font>元"));
                }
                if (day3 != 0) {
                    int pay3 = mPost.getPay3() + mAddPay3;
                    String color = mAddPay3 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = null;
                    if (day1 == 0) {
                        tvPay = day2 == 0 ? mTvManMoney1 : mTvManMoney2;
                    } else {
                        tvPay = day2 == 0 ? mTvManMoney2 : mTvManMoney3;
                    }
                    tvPay.setText(Html.fromHtml(day3 + "天返" + "<font color=" + color + ">" + pay3 + "</font>元"));
                }
                if (womenDay1 != 0) {
                    // Women totals use the women pay fields and women add-ons, with labels from
                    // the possibly borrowed women days.
                    int pay1 = mPost.getWomenPay1() + mAddWomenPay1;
                    String color = mAddWomenPay1 == 0 ? "#00ADEB" : "#FF6100";
                    mTvWomenMoney1.setText(Html.fromHtml(womenDay1 + "天返" + "<font color=" + color + ">" + pay1 + "</font>元"));
                }
                if (womenDay2 != 0) {
                    int pay2 = mPost.getWomenPay2() + mAddWomenPay2;
                    String color = mAddWomenPay2 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = womenDay1 == 0 ? mTvWomenMoney1 : mTvWomenMoney2;
                    tvPay.setText(Html.fromHtml(womenDay2 + "天返" + "<font color=" + color + ">" + pay2 + "</font>元"));
                }
                if (womenDay3 != 0) {
                    int pay3 = mPost.getWomenPay3() + mAddWomenPay3;
                    String color = mAddWomenPay3 == 0 ? "#00ADEB" : "#FF6100";
                    TextView tvPay = null;
                    if (womenDay1 == 0) {
                        tvPay = womenDay2 == 0 ? mTvWomenMoney1 : mTvWomenMoney2;
                    } else {
                        tvPay = womenDay2 == 0 ? mTvWomenMoney2 : mTvWomenMoney3;
                    }
                    tvPay.setText(Html.fromHtml(womenDay3 + "天返" + "<font color=" + color + ">" + pay3 + "</font>元"));
                }
            }
            // Manager row handled identically in all three sex branches.
            if(mPost.getManagerMoney() != 0){
                mLayoutManager.setVisibility(View.VISIBLE);
                int managerMoney = mPost.getManagerMoney() + mAddManagerMoney;
                String color = mAddManagerMoney == 0 ? "#00ADEB" : "#FF6100";
                mTvManagerMoney.setText(Html.fromHtml("<font color=" + color + ">" + managerMoney + "</font>元/人/月"));
            }else{
                mLayoutManager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replacing the listener affects only later button presses; null disables notification and
     * leaves the channel unmodified.
     */
    public void setOnChannelPriceChangeListener(OnChannelPriceChangeListener listener){
        mOnChannelPriceChangeListener = listener;
    }

    /**
     * Callback on either button; the channel argument is the constructor's instance with its
     * add-ons already overwritten.
     */
    public interface OnChannelPriceChangeListener{
        void change(Channel channel);
    }
}
