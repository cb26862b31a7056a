/*
 * Keeps the repayment screen's payment choice in step with its radio group. rb_zfb sets zftype to
 * 0 and shows mTvPayIntro, and any other id sets 1 and shows mTvPayIntroWX. RePaySubmitCallBack
 * reads this zftype to choose the payment path.
 */
package com.aldevik.finance;

import android.view.View;
import android.widget.RadioGroup;

import com.aldevik.R;

class RePayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final GoRePayActivity activity;

    RePayTypeCheckListener(GoRePayActivity activities) {
        activity = activities;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_zfb) {
            activity.zftype = 0;
            activity.mTvPayIntro.setText("支付宝是国内领先的独立第三方支付平台，致力于为中国" + "电子商务提供简单、安全、快速的在线"
                    + "支付解决方案");
            activity.mTvPayIntro.setVisibility(View.VISIBLE);
            activity.mTvPayIntroWX.setVisibility(View.GONE);
        } else {
            activity.zftype = 1;
            activity.mTvPayIntro.setText("微信支付是由腾讯公司知名移动社交通讯软件微信及第三方支付平台"
                    + "财付通联合推出的移动支付创新产品");
            activity.mTvPayIntroWX.setVisibility(View.VISIBLE);
            activity.mTvPayIntro.setVisibility(View.GONE);
        }
    }

}
