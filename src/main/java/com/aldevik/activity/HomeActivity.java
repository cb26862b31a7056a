/*
 * Hosts the main screen's recruiting, finance and "me" tabs as fragments in one container,
 * switching by hiding and showing rather than replacing. initContent creates the fragments hidden
 * and shows the recruit tab. The finance fragment and its button exist only when
 * DataManager.getFinance() is nonzero, so mMoneyFragment may be null, and each use checks it.
 * onNewIntent can rebuild the fragments or jump to finance, and onActivityResult passes results to
 * a visible finance fragment. A startup version check may offer an update, and leaving needs two
 * back presses within INTERVAL.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Version;
import com.aldevik.dialog.VersionDialog;
import com.aldevik.fragment.home.MeFragment;
import com.aldevik.fragment.home.MoneyFragment;
import com.aldevik.fragment.home.RecruitFragment;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class HomeActivity extends BindActivity implements View.OnClickListener {

    /**
     * Maximum gap in milliseconds between two back presses that exits the app.
     */
    private static final int INTERVAL = 2000;
    @Bind(id = R.id.home_layout_recruit)
    @OnClick
    private LinearLayout mLayoutRecruit;

    @Bind(id = R.id.home_layout_money)
    @OnClick
    private LinearLayout mLayoutMoney;

    @Bind(id = R.id.home_layout_me)
    @OnClick
    private LinearLayout mLayoutMe;
    /**
     * Tab currently shown, with NONE before any tab is shown. changeTab ignores a request for the
     * current tab, so callers reset this to NONE to force a switch.
     */
    private Tab mTab = Tab.NONE;
    private RecruitFragment mRecruitFragment;
    private MoneyFragment mMoneyFragment;
    private MeFragment mMeFragment;

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the finance fragment only while it is visible. If it is hidden or
        // absent, the result goes nowhere else.
        if (mMoneyFragment != null && mMoneyFragment.isVisible()) {
            mMoneyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 is 1500
        // ms later, within 2000, so the app exits. A press at 12500 would instead show the hint
        // again and restart the window.
        if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
            Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            Exit.getInstance().exit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Action 0 rebuilds all three tabs, and action 1 switches to the finance tab. A missing extra
        // reads as -1 and does nothing.
        int action = intent.getIntExtra("action", -1);
        if (action == 0) {
            // The finance tab button and fragment follow the current getFinance() value. When it is
            // 0, the button is hidden and no finance fragment is created.
            mLayoutMoney.setVisibility(DataManager.getInstance(mContext).getFinance() == 0 ? View.GONE : View.VISIBLE);
            // Old fragments are removed and fresh ones are added hidden in one transaction, so
            // nothing carries over from the previous instances.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mRecruitFragment != null) {
                transaction.hide(mRecruitFragment);
                transaction.remove(mRecruitFragment);
                mRecruitFragment = null;
            }
            mRecruitFragment = new RecruitFragment();
            transaction.add(R.id.home_layout_container, mRecruitFragment);
            transaction.hide(mRecruitFragment);
            if (mMoneyFragment != null) {
                transaction.hide(mMoneyFragment);
                transaction.remove(mMoneyFragment);
                mMoneyFragment = null;
            }
            if (DataManager.getInstance(mContext).getFinance() != 0) {
                mMoneyFragment = new MoneyFragment();
                transaction.add(R.id.home_layout_container, mMoneyFragment);
                transaction.hide(mMoneyFragment);
            }

            if (mMeFragment != null) {
                transaction.hide(mMeFragment);
                transaction.remove(mMeFragment);
                mMeFragment = null;
            }
            mMeFragment = new MeFragment();
            transaction.add(R.id.home_layout_container, mMeFragment);
            transaction.hide(mMeFragment);
            // commitAllowingStateLoss lets the commit happen even after instance state was saved,
            // where commit() would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
            // RECRUIT may already be the current tab, so resetting to NONE makes changeTab
            // actually show the newly created recruit fragment.
            mTab = Tab.NONE;
            changeTab(Tab.RECRUIT);
        }

        if (action == 1) {
            // When no finance fragment exists, the MONEY branch only changes which tab buttons are
            // selected. The visible fragment stays as it was.
            changeTab(Tab.MONEY);
        }

    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        // The version check is started before the tabs are built; its callback may show an update
        // dialog.
        checkVersion();
        mLayoutMoney.setVisibility(DataManager.getInstance(mContext).getFinance() == 0 ? View.GONE : View.VISIBLE);
        mRecruitFragment = new RecruitFragment();
        mMeFragment = new MeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.home_layout_container, mRecruitFragment);
        transaction.add(R.id.home_layout_container, mMeFragment);
        transaction.hide(mRecruitFragment);
        transaction.hide(mMeFragment);
        // With getFinance() equal to 0, mMoneyFragment stays null and only the recruit and me
        // fragments are in the container.
        if (DataManager.getInstance(mContext).getFinance() != 0) {
            mMoneyFragment = new MoneyFragment();
            transaction.hide(mMoneyFragment);
            transaction.add(R.id.home_layout_container, mMoneyFragment);
        }
        transaction.commitAllowingStateLoss();
        mTab = Tab.NONE;
        changeTab(Tab.RECRUIT);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout_recruit://招聘
                changeTab(Tab.RECRUIT);
                break;
            case R.id.home_layout_money://账单
                changeTab(Tab.MONEY);
                break;
            case R.id.home_layout_me://我的
                changeTab(Tab.ME);
                break;
        }
    }

    /**
     * 切换界面
     *
     * @param tab 界面类型
     */
    private void changeTab(Tab tab) {
        // A null tab is treated as NONE, so the comparison below always has a value.
        if (mTab == null) {
            mTab = Tab.NONE;
        }
        if (mTab != tab) {
            mTab = tab;
            // Exactly one tab button is marked selected, matching the new tab.
            mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
            mLayoutMoney.setSelected(mTab == Tab.MONEY);
            mLayoutMe.setSelected(mTab == Tab.ME);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Each case shows its own fragment and hides the others in one transaction, skipping
            // the finance fragment when it is null.
            switch (mTab) {
                case RECRUIT:
                    transaction.show(mRecruitFragment);
                    if (mMoneyFragment != null) {
                        transaction.hide(mMoneyFragment);
                    }
                    transaction.hide(mMeFragment);
                    break;
                case MONEY:
                    if (mMoneyFragment != null) {
                        transaction.show(mMoneyFragment);
                        transaction.hide(mRecruitFragment);
                        transaction.hide(mMeFragment);
                    }
                    break;
                case ME:
                    transaction.show(mMeFragment);
                    transaction.hide(mRecruitFragment);
                    if (mMoneyFragment != null) {
                        transaction.hide(mMoneyFragment);
                    }
                    break;
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 检测版本号
     */
    private void checkVersion() {
        RequestManager.getInstance(mContext).getVersion(new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {
                Version version = new Version();
                version.toObject(response);
                // Default local version 1.0. If the installed versionName is not a plain number,
                // for example "1.2.3", parseDouble throws and 1.0 is kept; "1.5" parses to 1.5.
                double versionName = 1d;
                try {
                    PackageManager pm = getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    versionName = Double.parseDouble(pi.versionName);

                } catch (Exception e) {

                }
                // The dialog appears only when the server's version is strictly higher, for
                // example server 1.6 against local 1.5; an equal or lower value shows nothing.
                if (version.getVersionName() > versionName) {
                    new VersionDialog(mContext, version).show();
                }
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * NONE means no tab is shown yet and is only used to force the first switch.
     */
    private enum Tab {
        NONE, RECRUIT, MONEY, ME
    }
}
