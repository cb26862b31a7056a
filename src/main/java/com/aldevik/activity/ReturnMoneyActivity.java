/*
 * Collects return-fee settings for a job posting: up to three recruitment-fee rows per gender,
 * plus four management-fee fields, with a radio group choosing the fee type. initViews finds the
 * views and creates the first row or rows according to the "sex" intent extra. initContent uses
 * those views to refill rows, fields and the selected type from the "data" bundle and the
 * "fanfei_type" extra. checkManageMoney and checkZpMoney validate the input. pubZpMoneys writes
 * the filled rows into a Bundle under keys numbered from 1, using the same key scheme that
 * initContent reads back.
 */
package com.aldevik.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.ZpmoneyItemView;

import java.math.BigDecimal;

/**
 * Rows live in fixed arrays, and each slot's position also sets its bundle key number; the
 * listener, watcher and handler helpers receive this activity so they can read and change its
 * fields.
 */
public class ReturnMoneyActivity extends BaseActivity {
    RadioButton mRbMoneyZp, mRbMoneyManage, mRbMoneyAny;

    RadioGroup mRGMoney;

    private TextView mTvPrompt;

    LinearLayout mLLmanage, mLLZp;

    TextView mTvZpMalemoneys, mTvZpFemalemoneys, mTvManageDetails;

    private Button mBtnFinish;

    private ImageButton mImBack;

    EditText mEtJiesuan, mEtCheckListDate, mEtReturnMonths, mEtManageMoney;

    private TextView mTvTitle;

    /**
     * A slot is null until addFemaleItem fills it; slot k maps to bundle keys numbered k+1.
     */
    ZpmoneyItemView[] zpFemaleItem = new ZpmoneyItemView[3];

    ZpmoneyItemView[] zpMaleItem = new ZpmoneyItemView[3];

    /**
     * Each holds one past the slot most recently filled by the matching add method; for example,
     * after addMaleItem(1), tempMaleItemIndex is 2.
     */
    int tempMaleItemIndex, tempFemaleItemIndex;

    private LinearLayout mLLFemale, mLLMale;

    private Bundle mBundleMoney;

    DelayedCheckTask delay = new DelayedCheckTask(this);

    @SuppressLint("HandlerLeak")
    Handler handler = new ReturnMoneyHandler(this);

    /**
     * Stores the new item at lastItemIndex and leaves tempMaleItemIndex pointing at the next free
     * slot. Adding at index 2 calls setAddGONE on every filled slot.
     */
    final void addMaleItem(int lastItemIndex) {
        this.tempMaleItemIndex = lastItemIndex;
        this.tempMaleItemIndex++;
        ZpmoneyItemView newItem = new ZpmoneyItemView(context);

        // the new item is stored at the given index; the field already points past it
        this.zpMaleItem[lastItemIndex] = newItem;
        // Slots can be skipped when initContent restores rows, so slot 1 may still be null when
        // slot 2 is added; the null check covers that case.
        if (lastItemIndex == 2) {
            for (int i = 0; i < this.zpMaleItem.length; i++) {
                if (this.zpMaleItem[i] != null) this.zpMaleItem[i].setAddGONE();
            }
        }

        mLLMale.addView(newItem);

        newItem.setAddListener(new MaleAddClick(this));

        newItem.addTextWatcher(new MaleTotalWatcher(this));

        // The watchers capture lastItemIndex, so each one is tied to its own slot rather than to
        // the current value of tempMaleItemIndex.
        newItem.addApplyDayTextWatcher(new MaleApplyDayWatcher(this, lastItemIndex));
        newItem.addDayTextWatcher(new MaleOverDayWatcher(this, lastItemIndex));
    }

    /**
     * Mirrors addMaleItem for the female array and layout.
     */
    final void addFemaleItem(int lastItemIndex) {
        this.tempFemaleItemIndex = lastItemIndex;
        this.tempFemaleItemIndex++;
        ZpmoneyItemView newItem = new ZpmoneyItemView(context);

        // the new item is stored at the given index; the field already points past it
        this.zpFemaleItem[lastItemIndex] = newItem;
        if (lastItemIndex == 2) {
            for (int i = 0; i < this.zpFemaleItem.length; i++) {
                if (this.zpFemaleItem[i] != null) this.zpFemaleItem[i].setAddGONE();
            }
        }

        mLLFemale.addView(newItem);

        newItem.setAddListener(new FemaleAddClick(this));

        newItem.addTextWatcher(new FemaleTotalWatcher(this));

        newItem.addApplyDayTextWatcher(new FemaleApplyDayWatcher(this, lastItemIndex));

        newItem.addDayTextWatcher(new FemaleOverDayWatcher(this, lastItemIndex));
    }

    /**
     * Rules, checked in order: management fee must be > 0, return months must be >= 0, list-check
     * date must be 1 to 28, settlement day must be 0 to 30. Text that is not a number fails the
     * rule for its field and shows that field's message.
     */
    final boolean checkManageMoney() {
        boolean flag = false;

        // Each test is written as a negated comparison so that NaN from parseOrNaN fails it,
        // because every comparison with NaN is false; for example, "abc" gives !(NaN > 0), which
        // is true, and the fee message is shown.
        if ((TextUtils.isEmpty(mEtManageMoney.getText().toString()))||
                (!(parseOrNaN(mEtManageMoney.getText().toString()) > 0))) {
            Toast.makeText(context, "管理费金额不符合条件", Toast.LENGTH_SHORT).show();
        } else if ((TextUtils.isEmpty(mEtReturnMonths.getText().toString()))||
                (!(parseOrNaN(mEtReturnMonths.getText().toString()) >= 0f))) {
            Toast.makeText(context, "管理费返费月数不符合条件", Toast.LENGTH_SHORT).show();
        } else if ((TextUtils.isEmpty(mEtCheckListDate.getText().toString()))||
                (!(parseOrNaN(mEtCheckListDate.getText().toString()) >= 1f))||
                (parseOrNaN(mEtCheckListDate.getText().toString()) > 28f)) {
            Toast.makeText(context, "管理费对名单日期不符合条件", Toast.LENGTH_SHORT).show();
        } else if ((TextUtils.isEmpty(mEtJiesuan.getText().toString()))||
                (!(parseOrNaN(mEtJiesuan.getText().toString()) >= 0f))||
                (parseOrNaN(mEtJiesuan.getText().toString()) > 30f)) {
            Toast.makeText(context, "管理费结算日期不符合条件", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Returning NaN instead of throwing lets the callers treat text that is not a number exactly
     * like an out-of-range value.
     */
    private float parseOrNaN(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * All male rows are checked before any female row, and the check stops at the first row that
     * fails, so only one message appears; null slots are skipped, so with no rows the method
     * returns true.
     */
    final boolean checkZpMoney() {
        boolean flag = false;
        for (int i = 0; i < this.zpMaleItem.length; i++) {
            if ((this.zpMaleItem[i] != null) && (!this.zpMaleItem[i].check())) {
                Toast.makeText(context, "男工招聘费不符合条件", Toast.LENGTH_SHORT).show();
                return flag;
            }

        }

        for (int i = 0; i < zpFemaleItem.length; i++) {
            if ((this.zpFemaleItem[i] != null) && (!this.zpFemaleItem[i].check())) {
                Toast.makeText(context, "女工招聘费不符合条件", Toast.LENGTH_SHORT).show();
                return flag;
            }
        }

        flag = true;
        return flag;
    }

    /**
     * Rounds half-up to two places. For example, 1.125 is exact in binary and becomes
     * 1.13. new BigDecimal(double) uses the exact binary value, so 2.345 becomes 2.34.
     */
    final float get2Float(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // returns true when a required gender has no filled item
    final boolean pubZpMoneys(StringBuffer buffer, Bundle bundle) {
        boolean hasError = true;
        // "不限" takes both the female branch and the male branch below.
        String mSex = getIntent().getStringExtra("sex");
        if ((mSex.equals("女")) || (mSex.equals("不限"))) {
            boolean added = false;
            // The counter starts at 1 so the keys are 1-based while the slot is i-1; for example,
            // slot 0 writes "pay1_woman", "day1_woman" and "ruzhi1_woman".
            for (int i = 1; i <= this.zpFemaleItem.length; i++) {
                ZpmoneyItemView item = this.zpFemaleItem[(i - 1)];
                // Rows with an over-day value of 0 or less are left out, and the numbering keeps
                // the slot position: if only slot 2 is filled, "pay3_woman" is written and
                // "pay2_woman" is absent.
                if ((item != null) && (item.getOverDay() > 0)) {
                    bundle.putString("pay" + i + "_woman", String.valueOf(item.getReturnMoney()));
                    bundle.putString("day" + i + "_woman", String.valueOf(item.getOverDay()));
                    bundle.putString("ruzhi" + i + "_woman", String.valueOf(item.getApplyDay()));
                    buffer.append(item.getMoneyStr("女"));
                    added = true;
                }
            }
            // The female group is handled first, so a female error returns before any male keys
            // are written, though the bundle and buffer may already hold female entries.
            if (!added) {
                Toast.makeText(context, "女工返费不能为空哦", Toast.LENGTH_SHORT).show();
                return hasError;
            }
        }

        if ((mSex.equals("男")) || (mSex.equals("不限"))) {
            boolean added = false;
            for (int i = 1; i <= this.zpMaleItem.length; i++) {
                ZpmoneyItemView item = this.zpMaleItem[(i - 1)];
                if ((item != null) && (item.getOverDay() > 0)) {
                    bundle.putString("pay" + i, String.valueOf(item.getReturnMoney()));
                    bundle.putString("day" + i, String.valueOf(item.getOverDay()));
                    bundle.putString("ruzhi" + i, String.valueOf(item.getApplyDay()));
                    buffer.append(item.getMoneyStr("男"));
                    added = true;
                }
            }
            if (!added) {
                Toast.makeText(context, "男工返费不能为空哦", Toast.LENGTH_SHORT).show();
                return hasError;
            }
        }
        // false means every required gender has at least one row written.
        return false;
    }

    @Override
    protected void initContent() {
        // Html.fromHtml renders the font tag, so the leading label appears in red before the plain
        // explanation.
        this.mTvPrompt.setText(Html.fromHtml(new StringBuilder(
                "<font color='#fa0000'>提示：</font>工友自己报名,不会冻结资金,0返费;经纪人报名的工友,按照返费信息冻结资金、进行返费").toString()));

        mTvTitle.setText("返费");
        // When there is no "data" bundle, nothing is prefilled and the radio selection is left
        // unchanged.
        this.mBundleMoney = getIntent().getBundleExtra("data");
        String mSex = getIntent().getStringExtra("sex");
        if (this.mBundleMoney != null) {
            if ((mSex.equals("女")) || (mSex.equals("不限"))) {
                for (int i = 1; i <= this.zpFemaleItem.length; i++) {
                    // A row is created only for an empty slot whose "day" value is non-empty and
                    // not "0", which matches pubZpMoneys writing only rows with an over-day value
                    // above 0; slot 0 already exists from initViews and is just refilled.
                    if ((this.zpFemaleItem[(i - 1)] == null)
                            && (!TextUtils.isEmpty(mBundleMoney.getString("day" + i + "_woman")))
                            && (!this.mBundleMoney.getString("day" + i + "_woman").equals("0"))) {
                        addFemaleItem(i - 1);
                    }
                    // This runs for every existing slot, including slot 0, even when the bundle
                    // has no "day" key for it.
                    if (this.zpFemaleItem[(i - 1)] != null) {
                        this.zpFemaleItem[(i - 1)].setOverDay(mBundleMoney.getString("day" + i + "_woman"));
                        this.zpFemaleItem[(i - 1)].setReturnMoney(mBundleMoney.getString("pay" + i + "_woman"));
                        this.zpFemaleItem[(i - 1)].setApplyDay(mBundleMoney.getString("ruzhi" + i + "_woman"));
                    }
                }
            }

            if ((mSex.equals("男")) || (mSex.equals("不限"))) {
                for (int i = 1; i <= this.zpMaleItem.length; i++) {
                    if ((this.zpMaleItem[(i - 1)] == null)
                            && (!TextUtils.isEmpty(mBundleMoney.getString("day" + i)))
                            && (!this.mBundleMoney.getString("day" + i).equals("0"))) {
                        addMaleItem(i - 1);
                    }
                    if (this.zpMaleItem[(i - 1)] != null) {
                        this.zpMaleItem[(i - 1)].setOverDay(this.mBundleMoney.getString("day" + i));
                        this.zpMaleItem[(i - 1)].setReturnMoney(this.mBundleMoney.getString("pay" + i));
                        this.zpMaleItem[(i - 1)].setApplyDay(this.mBundleMoney.getString("ruzhi" + i));
                    }
                }
            }

            // The keys map as follows: "glmonth" to the fee amount, "glday" to return months,
            // "gljiesuan" to the list-check date and "jiesuan" to the settlement day, which are
            // the four fields checkManageMoney validates.
            this.mEtManageMoney.setText(mBundleMoney.getString("glmonth"));
            this.mEtReturnMonths.setText(mBundleMoney.getString("glday"));
            this.mEtCheckListDate.setText(mBundleMoney.getString("gljiesuan"));
            this.mEtJiesuan.setText(mBundleMoney.getString("jiesuan"));

            // Values "1" to "3" select the recruitment, management or either type;
            // RadioGroup.check also fires the checked-change listener set in initViews, and any
            // other value leaves the selection as it is.
            if (getIntent().getStringExtra("fanfei_type").equals("1"))
                this.mRGMoney.check(R.id.radio_zpmoney);
            else if (getIntent().getStringExtra("fanfei_type").equals("2"))
                this.mRGMoney.check(R.id.radio_managemoney);
            else if (getIntent().getStringExtra("fanfei_type").equals("3"))
                this.mRGMoney.check(R.id.radio_anymoney);
        }
    }

    @Override
    protected void initViews() {

        mLLFemale = (LinearLayout)findViewById(R.id.return_money_layout_female);

        this.mLLMale = ((LinearLayout)findViewById(R.id.return_money_layout_male));

        this.mRbMoneyZp = ((RadioButton)findViewById(R.id.radio_zpmoney));
        this.mRbMoneyManage = ((RadioButton)findViewById(R.id.radio_managemoney));
        this.mRbMoneyAny = ((RadioButton)findViewById(R.id.radio_anymoney));
        this.mRGMoney = ((RadioGroup)findViewById(R.id.return_money_rg_type));

        // The listener is registered here, so later programmatic check calls and user taps both
        // reach MoneyTypeChangeListener.
        this.mRGMoney.setOnCheckedChangeListener(new MoneyTypeChangeListener(this));

        this.mTvZpMalemoneys = ((TextView)findViewById(R.id.malemoney));
        this.mTvZpFemalemoneys = ((TextView)findViewById(R.id.femalemoney));
        this.mTvManageDetails = ((TextView)findViewById(R.id.money_details));
        this.mLLmanage = ((LinearLayout)findViewById(R.id.managemoney));
        this.mLLZp = ((LinearLayout)findViewById(R.id.zpmoney));

        this.mTvTitle = ((TextView)findViewById(R.id.first_top_title));
        this.mImBack = ((ImageButton)findViewById(R.id.first_top_back_image));
        this.mBtnFinish = ((Button)findViewById(R.id.btn_finish));

        this.mEtJiesuan = ((EditText)findViewById(R.id.money_jiesuan));
        this.mEtCheckListDate = ((EditText)findViewById(R.id.money_chackday));
        this.mEtReturnMonths = ((EditText)findViewById(R.id.desiredfanfeimonths));
        this.mEtManageMoney = ((EditText)findViewById(R.id.managemoney2));
        this.mTvPrompt = ((TextView)findViewById(R.id.authetication_prompt));

        // The extra defaults to true, so the fee-type choice is hidden only when a caller passes
        // false explicitly.
        if (!getIntent().getBooleanExtra("fanfeiVisible", true))
            this.mRGMoney.setVisibility(View.GONE);
        // "男" creates only male slot 0 and hides the female title, both separators and the female
        // summary; "女" does the mirror image; any other value, "不限" included, creates slot 0 for
        // both genders and hides nothing.
        if (getIntent().getStringExtra("sex").equals("男")) {
            this.addMaleItem(0);
            findViewById(R.id.return_money_tv_female_title).setVisibility(View.GONE);
            findViewById(R.id.return_money_v_line).setVisibility(View.GONE);
            this.mTvZpFemalemoneys.setVisibility(View.GONE);
            findViewById(R.id.return_money_v_line2).setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("sex").equals("女")) {
            this.addFemaleItem(0);
            findViewById(R.id.return_money_tv_male_title).setVisibility(View.GONE);
            findViewById(R.id.return_money_v_line).setVisibility(View.GONE);
            this.mTvZpMalemoneys.setVisibility(View.GONE);
            findViewById(R.id.return_money_v_line2).setVisibility(View.GONE);
        } else {
            this.addMaleItem(0);
            this.addFemaleItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call in initViews depends on this layout having been set first.
        setContentView(R.layout.activity_return_money_detail);
    }

    @Override
    protected void setListener() {
        // FinishClick handles the back button and SubmitClick handles the finish button; both
        // receive this activity.
        mImBack.setOnClickListener(new FinishClick(this));
        mBtnFinish.setOnClickListener(new SubmitClick(this));
        // Only the management-fee amount gets a watcher here; the other three fields are read only
        // when checkManageMoney runs.
        mEtManageMoney.addTextChangedListener(new ManageMoneyWatcher(this));
    }

}
