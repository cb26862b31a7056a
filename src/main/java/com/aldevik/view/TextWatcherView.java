/*
 * Turns a button on, with its active look and label, once three fields all hold non-blank text.
 * Any edit to a field this watcher is attached to rechecks all three fields in afterTextChanged;
 * the other two callbacks do nothing.
 */
package com.aldevik.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.aldevik.R;

/**
 * 
 * ClassName: TextWatcherView
 * Description:代理设置text监听事件
 */
public class TextWatcherView implements TextWatcher {

    private EditText mEtCode;
    private EditText mEtNewpsd;
    private EditText mEtSurepsd;
    private Button mBtnResetPsd;
    private String content;
    private Context mContext;

    public TextWatcherView(EditText mEtCode, EditText mEtNewpsd, EditText mEtSurepsd,
            Button mBtnResetPsd, Context context,String content) {
        this.mEtCode = mEtCode;
        this.mEtNewpsd = mEtNewpsd;
        this.mEtSurepsd = mEtSurepsd;
        this.mBtnResetPsd = mBtnResetPsd;
        this.content = content;
        this.mContext = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim makes whitespace-only input count as blank. When any field is blank, the button is
        // left as it was.
        if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())
                && !TextUtils.isEmpty(mEtNewpsd.getText().toString().trim())
                && !TextUtils.isEmpty(mEtSurepsd.getText().toString().trim())) {
            mBtnResetPsd.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnResetPsd.setBackgroundResource(R.drawable.btn_blue_selector);
            mBtnResetPsd.setText(content);
            mBtnResetPsd.setEnabled(true);
            // The size is in scaled pixels, the unit that setTextSize(float) uses.
            mBtnResetPsd.setTextSize(17f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
