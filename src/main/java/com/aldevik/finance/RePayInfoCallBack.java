/*
 * Fills the repayment screen from the repayment info reply. On state 1 it shows or hides the red
 * packet and account amount row, sets the amount due, and shows or hides the recharge section
 * based on chongzhi. Other states toast the server message. The zftype chosen here is read later
 * by RePaySubmitCallBack.
 */
package com.aldevik.finance;

import android.view.View;
import android.widget.Toast;

import com.aldevik.R;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RePayInfoCallBack extends RequestCallBack {

    final GoRePayActivity activity;

    RePayInfoCallBack(GoRePayActivity activities) {
        activity = activities;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            switch (jsonObject.optInt("state")) {
                case 1:
                    // The money row is hidden only when both strings are empty; if only one is
                    // set, the other box shows empty text.
                    if (jsonObject.optString("huodong_money_str").equals("")
                            && jsonObject.optString("xianjin_str").equals("")) {
                        activity.mLlFormMoney.setVisibility(View.GONE);
                    } else {
                        activity.mLlFormMoney.setVisibility(View.VISIBLE);
                        activity.mBoxRegisterMoney.setText(jsonObject
                                .optString("huodong_money_str"));// 红包
                        activity.mBoxAccountMoney.setText(jsonObject
                                .optString("xianjin_str"));// 账户
                    }
                    activity.mTvbalance.setText(jsonObject.optString("yinghuankuanmoney"));// 应还款金额
                    // At 0 or less, the recharge type, the repay info and the hint are all hidden,
                    // and zftype is left unchanged; a missing chongzhi gives NaN, and NaN <= 0 is
                    // false, so it falls to the else branch.
                    if(jsonObject.optDouble("chongzhi")<=0){
                        activity.mLlRechargeType.setVisibility(View.GONE);
                        activity.mLlRepayInfo.setVisibility(View.GONE);
                        activity.findViewById(R.id.tv_repay_hint).setVisibility(View.GONE);
                    }else {
                        activity.findViewById(R.id.tv_repay_hint).setVisibility(View.VISIBLE);
                        activity.mLlRechargeType.setVisibility(View.VISIBLE);
                        activity.mLlRepayInfo.setVisibility(View.VISIBLE);
                        // The double is concatenated as text, so chongzhi 12.5 shows as "12.5" and
                        // 100 shows as "100.0".
                        activity.mEtMoney.setText(jsonObject.optDouble("chongzhi")
                                + "");
                        // The default is 0 when the zfbCanUse preference is true, otherwise 1.
                        if (activity.sp.getBoolean("zfbCanUse")) {
                            activity.zftype = 0;
                        } else {
                            activity.zftype = 1;
                        }
                    }
                    break;
                default:
                    Toast.makeText(activity.context, jsonObject.optString("msg"),
                            Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onComplete(result);
    }

    @Override
    public void onFail() {
        super.onFail();
    }
}
