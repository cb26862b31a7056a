/*
 * Parses the bank-card list reply into the caller's list and reports the outcome through a
 * ClickCallback. An empty string means the list was reloaded, and null means the reply was
 * rejected, could not be parsed, or the request failed.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;

import com.aldevik.info.BankCardInfo;
import com.aldevik.tool.ClickCallback;
import com.tool.libirary.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

class BankListCallBack extends RequestCallBack{
        private final ClickCallback clickListener;
        private final ArrayList list;

        BankListCallBack(ArrayList list,
                ClickCallback clickListener) {
            this.list = list;
            this.clickListener = clickListener;
        }

        @SuppressLint("ShowToast")
        @Override
        public void onComplete(String result) {
            try {
                JSONObject jo = new JSONObject(result);
                int state = jo.optInt("state");
                switch (state) {
                case 1:
                    // The list is cleared only once state 1 is seen, so a rejected reply leaves
                    // the previous entries in place. If GetBankList throws, the list may be left
                    // partly filled while the catch reports null.
                    list.clear();
                    BankCardInfo bc = new BankCardInfo();
                    bc.GetBankList(jo.optJSONArray("items"), list);
                    clickListener.onRvcClick(null, "");
                    break;
                default:
                    clickListener.onRvcClick(null, null);
                    break;
                }
            } catch (Exception e) {
                clickListener.onRvcClick(null, null);
            }
            super.onComplete(result);
        }

        @Override
        public void onFail() {
            clickListener.onRvcClick(null, null);
            super.onFail();
        }
    }
