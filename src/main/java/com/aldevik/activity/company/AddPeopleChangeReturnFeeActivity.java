/*
 * Collects the return-fee and management-fee terms for a person being added to a post, checks
 * them, and submits the whole record in one request. initContent reads the person, post, channel
 * and company from the launching intent. It also starts a city average-price request and picks a
 * starting tab and type from the post's existing fees before calling change. change stores mTab
 * and mType and swaps in a ReturnFeeFragment whose "type" argument encodes that pair, and onClick
 * reads that fragment's values when a save button is pressed. Once the checks for the current tab
 * and type pass, add sends the data and, on success, opens either the post chooser or the company
 * screen.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.AddPeopleChannel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.ReturnFeeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Click handling and save logic both depend on mTab and mType, which only change sets. The intent
 * extras read in initContent stay fixed for the life of the activity.
 */
public class AddPeopleChangeReturnFeeActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.add_people_change_return_fee_iv_back)
    @OnClick
    private ImageView mIvBack;

    @Bind(id = R.id.add_people_change_return_fee_tv_price)
    private TextView mTvPrice;

    @Bind(id = R.id.add_people_change_return_fee_layout_recruit)
    @OnClick
    private LinearLayout mLayoutRecruit;
    /**
     * Indicator under the recruit tab. change shows it only while that tab is selected and uses
     * INVISIBLE rather than GONE, so the view keeps its space in the layout.
     */
    @Bind(id = R.id.add_people_change_return_fee_v_recruit)
    private View mVRecruit;

    @Bind(id = R.id.add_people_change_return_fee_layout_manager)
    @OnClick
    private LinearLayout mLayoutManager;
    /**
     * Indicator under the manager tab, shown only while MANAGER is selected.
     */
    @Bind(id = R.id.add_people_change_return_fee_v_manager)
    private View mVManager;

    @Bind(id = R.id.add_people_change_return_fee_layout_all)
    @OnClick
    private LinearLayout mLayoutAll;
    /**
     * Indicator under the all tab, shown only while ALL is selected.
     */
    @Bind(id = R.id.add_people_change_return_fee_v_all)
    private View mVAll;

    /**
     * Row holding the not-same and same buttons. change shows it only for RECRUIT or ALL when the
     * post's sex is neither "男" nor "女".
     */
    @Bind(id = R.id.add_people_change_return_fee_layout_type)
    private LinearLayout mLayoutType;
    @Bind(id = R.id.add_people_change_return_fee_btn_no_same)
    @OnClick
    private Button mBtnNoSame;
    @Bind(id = R.id.add_people_change_return_fee_btn_same)
    @OnClick
    private Button mBtnSame;

    @Bind(id = R.id.add_people_change_return_fee_btn_save)
    @OnClick
    private Button mBtnSave;
    @Bind(id = R.id.add_people_change_return_fee_btn_save_and_add)
    @OnClick
    private Button mBtnSaveAndAdd;

    /**
     * Current tab and type, null until the first change call. Because of that, the first call
     * always passes change's inequality check and builds the first fragment.
     */
    private Tab mTab;
    private Type mType;

    /**
     * Fragment currently in the container. It is replaced on every applied change, and save reads
     * values only from this instance.
     */
    private ReturnFeeFragment mReturnFeeFragment;

    private Company mCompany;
    private Post mPost;
    private AddPeopleChannel mChannel;

    private String mName;
    private String mIDCard;
    private String mPhone;
    /**
     * Decides which time slots add fills. It defaults to 2 when the intent carries no "state"
     * extra.
     */
    private int mState;
    /**
     * add puts mTime1 into one of three time slots depending on mState, and sends mTime2 only when
     * mState is 5.
     */
    private String mTime1;
    private String mTime2;

    private LoadingDialog mLoadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_people_change_return_fee;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        // The dialog must exist before any save, because add shows it and each of add's callbacks
        // dismisses it.
        mLoadingDialog = new LoadingDialog(mContext);
        // mPost is dereferenced right below and by change and add, so the launching intent must
        // supply "post". mChannel is used only in add, and mCompany only when leaving after a
        // successful save.
        mCompany = getIntent().getParcelableExtra("company");
        mPost = getIntent().getParcelableExtra("post");
        mChannel = getIntent().getParcelableExtra("channel");
        mName = getIntent().getStringExtra("name");
        mIDCard = getIntent().getStringExtra("idcard");
        mPhone = getIntent().getStringExtra("phone");
        mState = getIntent().getIntExtra("state", 2);
        mTime1 = getIntent().getStringExtra("time1");
        mTime2 = getIntent().getStringExtra("time2");

        // Default price text, shown until getCityAvgMoney's callback replaces it. The same text is
        // restored whenever that request yields no usable amount.
        mTvPrice.setText("该城市近期返费平均价格为每人¥500");

        getCityAvgMoney();

        Tab tab;
        Type type;

        // The starting tab follows the post's fees. No management fee means RECRUIT; a management
        // fee with all six day limits zero means MANAGER; anything else means ALL. For example,
        // managerMoney 300 with day1 7 gives ALL.
        if (mPost.getManagerMoney() == 0) {
            tab = Tab.RECRUIT;
        } else {
            if (mPost.getDay1() == 0 && mPost.getDay2() == 0 && mPost.getDay3() == 0 && mPost.getWomenDay1() == 0 && mPost.getWomenDay2() == 0 && mPost.getWomenDay3() == 0) {
                tab = Tab.MANAGER;
            } else {
                tab = Tab.ALL;
            }
        }

        // Posts whose sex is "男" or "女" always start as NO_SAME. For any other post, SAME is
        // chosen only when the three day values and the three pay values all match between the
        // men's and women's sets. For example, day1 7 and pay1 200 on both sides, with the other
        // slots equal too, gives SAME.
        if ("男".equals(mPost.getSex())) {
            type = Type.NO_SAME;
        } else if ("女".equals(mPost.getSex())) {
            type = Type.NO_SAME;
        } else {
            if (mPost.getDay1() == mPost.getWomenDay1() && mPost.getDay2() == mPost.getWomenDay2() && mPost.getDay3() == mPost.getWomenDay3()
                    && mPost.getPay1() == mPost.getWomenPay1() && mPost.getPay2() == mPost.getWomenPay2() && mPost.getPay3() == mPost.getWomenPay3()) {
                type = Type.SAME;
            } else {
                type = Type.NO_SAME;
            }
        }

        // Runs the first change, which builds the fragment. mTab and mType are still null here, so
        // this call always applies.
        change(tab, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_people_change_return_fee_iv_back:
                finish();
                break;
            // Tab clicks keep the current type and type clicks keep the current tab. change
            // ignores a click on the selection already shown, so the fragment and its entered
            // values stay in place.
            case R.id.add_people_change_return_fee_layout_recruit:
                change(Tab.RECRUIT, mType);
                break;
            case R.id.add_people_change_return_fee_layout_manager:
                change(Tab.MANAGER, mType);
                break;
            case R.id.add_people_change_return_fee_layout_all:
                change(Tab.ALL, mType);
                break;
            case R.id.add_people_change_return_fee_btn_no_same:
                change(mTab, Type.NO_SAME);
                break;
            case R.id.add_people_change_return_fee_btn_same:
                change(mTab, Type.SAME);
                break;
            case R.id.add_people_change_return_fee_btn_save:
            case R.id.add_people_change_return_fee_btn_save_and_add:
                // Each of the seventeen keys read below must be present in the map, because
                // unboxing a missing Integer into an int throws NullPointerException. Throughout
                // the checks, a zero day means that slot is unused.
                Map<String, Integer> values = mReturnFeeFragment.getValues();

                int day1 = values.get("day1");
                int day2 = values.get("day2");
                int day3 = values.get("day3");
                int pay1 = values.get("pay1");
                int pay2 = values.get("pay2");
                int pay3 = values.get("pay3");

                int womenDay1 = values.get("womenDay1");
                int womenDay2 = values.get("womenDay2");
                int womenDay3 = values.get("womenDay3");
                int womenPay1 = values.get("womenPay1");
                int womenPay2 = values.get("womenPay2");
                int womenPay3 = values.get("womenPay3");

                int recruitDay = values.get("recruitDay");
                int managerMoney = values.get("managerMoney");
                int managerMonth = values.get("managerMonth");
                int managerDate = values.get("managerDate");
                int managerDay = values.get("managerDay");

                // any failed check shows a hint and leaves without saving
                switch (mTab) {
                    // RECRUIT checks only the return-fee days, the amounts and recruitDay. The
                    // management-fee values read above are not checked on this tab, yet add still
                    // sends them as read.
                    case RECRUIT:
                        switch (mType) {
                            case NO_SAME:
                                // For a "男" or "女" post only that sex's three slots are checked
                                // and the hints name no sex. For any other sex both sets are
                                // checked, with hints naming each sex.
                                if ("男".equals(mPost.getSex())) {
                                    if (day1 == 0 && day2 == 0 && day3 == 0) {
                                        Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Non-zero days must all differ from each other. day1 7 and
                                    // day2 7 is rejected, while day1 7 with day2 and day3 both 0
                                    // passes, because equal zeros are skipped.
                                    if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                        Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Every used day slot needs a non-zero amount. day2 15 with
                                    // pay2 0 fails; day2 0 with pay2 0 passes.
                                    if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                        Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else if ("女".equals(mPost.getSex())) {
                                    if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
                                        Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 == womenDay2 && womenDay1 != 0) || (womenDay1 == womenDay3 && womenDay1 != 0) || (womenDay2 == womenDay3 && womenDay2 != 0)) {
                                        Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0) || (womenDay3 != 0 && womenPay3 == 0)) {
                                        Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    // At least one slot across both sexes must be used. A post
                                    // where only women's days are filled passes this first check,
                                    // and the men's checks that follow then have nothing to
                                    // reject.
                                    if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
                                        Toast.makeText(mContext, "请填写男女返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                        Toast.makeText(mContext, "男返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                        Toast.makeText(mContext, "请填写男返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 == womenDay2 && womenDay1 != 0) || (womenDay1 == womenDay3 && womenDay1 != 0) || (womenDay2 == womenDay3 && womenDay2 != 0)) {
                                        Toast.makeText(mContext, "女返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0) || (womenDay3 != 0 && womenPay3 == 0)) {
                                        Toast.makeText(mContext, "请填写女返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // recruitDay is required before it is compared with the day
                                // values.
                                if (recruitDay == 0) {
                                    Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // recruitDay must be greater than all six day values, including
                                // the other sex's, even for a single-sex post. Unused zero slots
                                // always pass once recruitDay is positive. With day1 7, day2 15
                                // and recruitDay 15 the check fails, because 15 is not greater
                                // than 15.
                                if (!(recruitDay > day1 && recruitDay > day2 && recruitDay > day3 && recruitDay > womenDay1 && recruitDay > womenDay2 && recruitDay > womenDay3)) {
                                    Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case SAME:
                                // SAME treats the men's fields as the one set shared by both
                                // sexes, so only day1 to day3 and pay1 to pay3 are checked here.
                                if (day1 == 0 && day2 == 0 && day3 == 0) {
                                    Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                    Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                    Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (recruitDay == 0) {
                                    Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Only the three shared days are compared here. Women's values
                                // play no part in SAME.
                                if (!(recruitDay > day1 && recruitDay > day2 && recruitDay > day3)) {
                                    Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                        }
                        break;
                    case MANAGER:
                        // MANAGER checks only the management-fee amount and its two dates.
                        // managerMonth is passed to add as read.
                        if (managerMoney == 0) {
                            Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (managerDate == 0) {
                            Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (managerDay == 0) {
                            Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    // ALL runs the same return-fee checks as RECRUIT and then, only after
                    // recruitDay passes its comparison, the three MANAGER checks.
                    case ALL:
                        switch (mType) {
                            case NO_SAME:
                                if ("男".equals(mPost.getSex())) {
                                    if (day1 == 0 && day2 == 0 && day3 == 0) {
                                        Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                        Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                        Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else if ("女".equals(mPost.getSex())) {
                                    if (womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
                                        Toast.makeText(mContext, "请填写返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 == womenDay2 && womenDay1 != 0) || (womenDay1 == womenDay3 && womenDay1 != 0) || (womenDay2 == womenDay3 && womenDay2 != 0)) {
                                        Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0) || (womenDay3 != 0 && womenPay3 == 0)) {
                                        Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (day1 == 0 && day2 == 0 && day3 == 0 && womenDay1 == 0 && womenDay2 == 0 && womenDay3 == 0) {
                                        Toast.makeText(mContext, "请填写男女返费天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                        Toast.makeText(mContext, "男返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                        Toast.makeText(mContext, "请填写男返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 == womenDay2 && womenDay1 != 0) || (womenDay1 == womenDay3 && womenDay1 != 0) || (womenDay2 == womenDay3 && womenDay2 != 0)) {
                                        Toast.makeText(mContext, "女返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if ((womenDay1 != 0 && womenPay1 == 0) || (womenDay2 != 0 && womenPay2 == 0) || (womenDay3 != 0 && womenPay3 == 0)) {
                                        Toast.makeText(mContext, "请填写女返费金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (recruitDay == 0) {
                                    Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The management-fee checks sit inside the passing branch. So a
                                // recruitDay that is not greater than every day shows its hint
                                // before any management-fee field is looked at.
                                if (recruitDay > day1 && recruitDay > day2 && recruitDay > day3 && recruitDay > womenDay1 && recruitDay > womenDay2 && recruitDay > womenDay3) {
                                    if (managerMoney == 0) {
                                        Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (managerDate == 0) {
                                        Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (managerDay == 0) {
                                        Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case SAME:
                                if (day1 == 0 && day2 == 0 && day3 == 0) {
                                    Toast.makeText(mContext, "请填写返费", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if ((day1 == day2 && day1 != 0) || (day1 == day3 && day1 != 0) || (day2 == day3 && day2 != 0)) {
                                    Toast.makeText(mContext, "返费天数不能填写一致", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if ((day1 != 0 && pay1 == 0) || (day2 != 0 && pay2 == 0) || (day3 != 0 && pay3 == 0)) {
                                    Toast.makeText(mContext, "请填写返费金额", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (recruitDay == 0) {
                                    Toast.makeText(mContext, "请填写最晚多少天后对名单", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Same nesting as in NO_SAME, but compared only against the shared
                                // men's days.
                                if (recruitDay > day1 && recruitDay > day2 && recruitDay > day3) {
                                    if (managerMoney == 0) {
                                        Toast.makeText(mContext, "请填写管理费", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (managerDate == 0) {
                                        Toast.makeText(mContext, "请填写管理费对名单日期", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (managerDay == 0) {
                                        Toast.makeText(mContext, "请填写管理费结算日期", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(mContext, "最晚报名多少天后对名单应大于返费天数", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                        }
                        break;
                }

                // Amounts in unused slots are cleared so a pay entered beside a zero day is not
                // sent. For example, day3 0 with pay3 50 goes out as pay3 0.
                if (day1 == 0) {
                    pay1 = 0;
                }
                if (day2 == 0) {
                    pay2 = 0;
                }
                if (day3 == 0) {
                    pay3 = 0;
                }
                if (womenDay1 == 0) {
                    womenPay1 = 0;
                }
                if (womenDay2 == 0) {
                    womenPay2 = 0;
                }
                if (womenDay3 == 0) {
                    womenPay3 = 0;
                }

                // Both save buttons share this path. Only the save-and-add button leads back to
                // choosing a post after success.
                boolean isAdd = v.getId() == R.id.add_people_change_return_fee_btn_save_and_add;

                // Only a "男" post sends the men's set; every other post, including one with
                // neither sex value, sends the women's set. The recruitDay and management-fee
                // values go out unchanged in both branches.
                if ("男".equals(mPost.getSex())) {
                    add(day1, day2, day3, pay1, pay2, pay3, recruitDay, managerMoney, managerMonth, managerDate, managerDay, isAdd);
                } else {
                    add(womenDay1, womenDay2, womenDay3, womenPay1, womenPay2, womenPay3, recruitDay, managerMoney, managerMonth, managerDate, managerDay, isAdd);
                }
                break;
        }
    }

    /**
     * Applies a tab and type pair only when it differs from the current one. It updates the tab
     * highlights and indicators, the type buttons and the visibility of the type row, then
     * replaces the fragment. The fragment receives the post, its sex and a "type" code: RECRUIT
     * gives 0 or 1, MANAGER gives 2, and ALL gives 3 or 4, with the higher code of each pair
     * meaning SAME. For example, ALL with SAME yields 4.
     */
    private void change(Tab tab, Type type) {
        if (mTab != tab || mType != type) {
            mTab = tab;
            mType = type;

            mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
            mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE : View.INVISIBLE);
            mLayoutManager.setSelected(mTab == Tab.MANAGER);
            mVManager.setVisibility(mTab == Tab.MANAGER ? View.VISIBLE : View.INVISIBLE);
            mLayoutAll.setSelected(mTab == Tab.ALL);
            mVAll.setVisibility(mTab == Tab.ALL ? View.VISIBLE : View.INVISIBLE);

            mBtnNoSame.setSelected(mType == Type.NO_SAME);
            mBtnSame.setSelected(mType == Type.SAME);

            Bundle bundle = new Bundle();
            bundle.putParcelable("post", mPost);
            bundle.putString("sex", mPost.getSex());
            switch (mTab) {
                case RECRUIT:
                    // For a "男" or "女" post the type row stays hidden, so the NO_SAME chosen in
                    // initContent cannot be switched. Other posts get the row and may pick either
                    // type.
                    if ("男".equals(mPost.getSex())) {
                        mLayoutType.setVisibility(View.GONE);
                    } else if ("女".equals(mPost.getSex())) {
                        mLayoutType.setVisibility(View.GONE);
                    } else {
                        mLayoutType.setVisibility(View.VISIBLE);
                    }
                    switch (mType) {
                        case NO_SAME:
                            bundle.putInt("type", 0);
                            break;
                        case SAME:
                            bundle.putInt("type", 1);
                            break;
                    }
                    break;
                // MANAGER ignores mType. The row is hidden and code 2 is sent whatever type is
                // stored, and that stored type is kept for the next tab change.
                case MANAGER:
                    mLayoutType.setVisibility(View.GONE);
                    bundle.putInt("type", 2);
                    break;
                case ALL:
                    if ("男".equals(mPost.getSex())) {
                        mLayoutType.setVisibility(View.GONE);
                    } else if ("女".equals(mPost.getSex())) {
                        mLayoutType.setVisibility(View.GONE);
                    } else {
                        mLayoutType.setVisibility(View.VISIBLE);
                    }

                    switch (mType) {
                        case NO_SAME:
                            bundle.putInt("type", 3);
                            break;
                        case SAME:
                            bundle.putInt("type", 4);
                            break;
                    }
                    break;
            }

            // A new fragment is built on every applied change, and save reads values only from
            // this newest instance.
            mReturnFeeFragment = new ReturnFeeFragment();
            mReturnFeeFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.add_people_change_return_fee_layout_container, mReturnFeeFragment);
            // commitAllowingStateLoss lets the replace run even after the activity's state has
            // been saved. The cost is that the transaction is lost if the activity is later
            // restored from that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 获取该城市近期返费平均价格
     */
    private void getCityAvgMoney() {
        // Requests the average with the fixed argument 4226, and the callback rewrites the price
        // text. Only a result with state 1 and a non-empty "items" string shows the server's
        // amount; every other outcome restores the 500 default.
        RequestManager.getInstance(mContext).getCityAvgMoney(4226, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                if (result.optInt("state") == 1) {
                    String money = result.optString("items");
                    if (EmptyUtil.isEmpty(money)) {
                        mTvPrice.setText("该城市近期返费平均价格为每人¥500");
                    } else {
                        mTvPrice.setText("该城市近期返费平均价格为每人¥" + money);
                    }
                } else {
                    mTvPrice.setText("该城市近期返费平均价格为每人¥500");
                }
            }

            @Override
            public void onError(String error) {
                mTvPrice.setText("该城市近期返费平均价格为每人¥500");
            }

            @Override
            public void onReLogin() {
                // A login problem only starts the re-login flow and leaves the current price text
                // as it is.
                ReLogin.reLogin(mContext);
            }
        });
    }

    /**
     * Shows the loading dialog and submits the person, the channel and the fee values in one
     * request. Each of the three callbacks dismisses the dialog before doing anything else. The
     * boolean is final so the anonymous callback can read it.
     */
    private void add(int day1, int day2, int day3, int pay1, int pay2, int pay3, int recruitDay, int managerMoney, int managerMonth, int managerDate, int managerDay, final boolean isAdd) {
        mLoadingDialog.show();
        // The four time slots are filled according to mState: state 2 puts mTime1 in the first
        // slot, 7 in the second, and 4 or 5 in the third; state 5 also puts mTime2 in the fourth.
        // Every other slot is null. For example, state 5 sends null, null, mTime1, mTime2, and
        // state 3 sends four nulls.
        RequestManager.getInstance(mContext).addPeople(
                mPost.getRecruitId(),
                mPost.getHistoryRecruitId(),
                mName,
                mIDCard,
                mPhone,
                mState,
                mState == 2 ? mTime1 : null,
                mState == 7 ? mTime1 : null,
                (mState == 4 || mState == 5) ? mTime1 : null,
                mState == 5 ? mTime2 : null,
                mChannel.getMendianId(),
                mChannel.getType(),
                day1,
                day2,
                day3,
                pay1,
                pay2,
                pay3,
                recruitDay,
                managerMoney,
                managerMonth,
                managerDate,
                managerDay,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        mLoadingDialog.dismiss();
                        // Only state 1 counts as success. Any other state shows the server's "msg"
                        // text and keeps this screen open with its values, so the user can save
                        // again.
                        if (result.optInt("state") == 1) {
                            Toast.makeText(mContext, "补录成功", Toast.LENGTH_SHORT).show();

                            // Both destinations receive the company and this activity finishes, so
                            // pressing back does not return to the filled-in form.
                            if (isAdd) {
                                Intent intent = new Intent(mContext, AddPeopleChoosePostActivity.class);
                                intent.putExtra("company", mCompany);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(mContext, CompanyActivity.class);
                                intent.putExtra("company", mCompany);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A network failure keeps the form open, and the same buttons can resend
                        // it.
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReLogin() {
                        // The dialog is closed before the re-login flow starts, so it is not left
                        // over this screen.
                        mLoadingDialog.dismiss();
                        ReLogin.reLogin(mContext);
                    }
                });
    }

    /**
     * Which fee group is being edited: return fee only, management fee only, or both. change turns
     * these into fragment type codes 0 to 1, 2, and 3 to 4.
     */
    private enum Tab {
        RECRUIT,
        MANAGER,
        ALL
    }

    /**
     * Whether men and women get separate fee sets or one shared set. MANAGER ignores this value,
     * and single-sex posts stay on NO_SAME.
     */
    private enum Type {
        NO_SAME,
        SAME
    }

}
