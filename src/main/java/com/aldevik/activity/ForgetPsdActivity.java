/*
 * Runs the first step of password recovery: the user enters a user name and the 4-character code
 * shown in a picture for this device, and a successful server check forwards to
 * RetrievePassWordActivity. initContent reads the device ID once and uses it to load the code
 * picture. The same value is sent with the recovery request and passed on, so all three share one
 * identifier. Text watchers change the next button's look and enabled state, while onClick repeats
 * the input checks before getForgetpsdNet sends the request and acts on the server's state code.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * 查找密码
 */
public class ForgetPsdActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mImBack;
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    @Bind(id = R.id.forget_et_username)
    private DeleteEditText mETUserName;
    @Bind(id = R.id.forget_et_code)
    private EditText mEtCode;
    @Bind(id = R.id.forget_iv_code)
    @OnClick
    private ImageView mIvYzm;
    @Bind(id = R.id.forget__btn_next)
    @OnClick
    private Button mBtnNext;
    /**
     * Device ID from TelephonyManager, or null when reading it throws SecurityException; it is
     * used for the code picture, for the request and as the "device" extra.
     */
    private String mImei;
    private LoadingDialog mLoadingDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_psd;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("找回密码");
        mBtnNext.setText("下一步");
        // The button starts gray but is not disabled here, so onClick's own checks still decide
        // whether a request is sent.
        mBtnNext.setTextColor(getResources().getColor(R.color.zggroup_pressed));
        mBtnNext.setBackgroundResource(R.drawable.btn_gray_bg);
        mLoadingDialog = new LoadingDialog(mContext);
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId throws SecurityException without the phone-state permission; catching it
            // keeps the screen working, and null is then passed on instead of an ID.
            mImei = manager.getDeviceId();
        } catch (SecurityException e) {
            mImei = null;
        }
        // Loads the code picture for this device into mIvYzm; tapping the picture reloads it with
        // the same ID.
        ImageManager.getInstance(mContext).showMoblieCode(mIvYzm, mImei);
    }

    @Override
    protected void setListener() {
        mImBack.setOnClickListener(this);
        mIvYzm.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mETUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name grays out and disables the button. Typing a name again does
                // not re-enable it here; only the code watcher below enables it.
                if (TextUtils.isEmpty(mETUserName.getText())) {
                    mBtnNext.setBackgroundResource(R.drawable.btn_gray_bg);
                    mBtnNext.setEnabled(false);
                    mBtnNext.setTextColor(mContext.getResources().getColor(R.color.blue));
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled when the trimmed code is non-empty and the raw text is
                // exactly 4 characters long. For example "ab12" enables it, while "ab1" or "ab123"
                // leave its state as it was.
                if (!TextUtils.isEmpty(mEtCode.getText().toString().trim()) && mEtCode.length() == 4) {
                    mBtnNext.setBackgroundResource(R.drawable.btn_blue_selector);
                    mBtnNext.setEnabled(true);
                    mBtnNext.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.forget__btn_next:                                             //下一步按钮
                // A request goes out only when the name is non-empty and the code has exactly 4
                // characters, whatever state the button is in.
                if (!TextUtils.isEmpty(mETUserName.getText()) && mEtCode.length() == 4) {
                    getForgetpsdNet();
                }
                break;
            case R.id.forget_iv_code:                                              //验证码图片
            // Both the picture and the text case fetch a new picture with the same device ID.
            case R.id.forget_tv_text:                                              //验证码文本
                ImageManager.getInstance(mContext).showMoblieCode(mIvYzm, mImei);
                break;
        }
    }

    /**
     * 判断用户名是否为空
     *
     * @return 用户名不为空时返回 true
     */
    private boolean Checknull() {
        // The name is trimmed first, so a name of only spaces counts as empty: a toast is shown,
        // focus moves to the name field and false is returned.
        boolean result = false;
        if (TextUtils.isEmpty(mETUserName.getText().toString().trim())) {
            Toast.makeText(mContext, R.string.dl_namenull, Toast.LENGTH_SHORT).show();
            mETUserName.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 请求点击下一步
     */
    private void getForgetpsdNet() {
        if (Checknull()) {
            // The loading dialog is shown before sending, and each of the three callbacks
            // dismisses it before doing anything else.
            mLoadingDialog.show();
            RequestManager.getInstance(mContext).sendForgetPsd(mETUserName.getText().toString().trim(), mImei, mEtCode.getText().toString().trim(), new RequestCallBack<JSONObject>() {

                @Override
                public void onResult(JSONObject response) {
                    mLoadingDialog.dismiss();
                    // The server's "msg" is shown for every state, so the state cases below only
                    // move focus or navigate.
                    Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_LONG).show();
                    // State 1 forwards to the next step, -999 and -1 focus the name field, -3
                    // focuses the code field, and any other state only shows the message.
                    switch (response.optInt("state")) {
                        case 1:                                                                     //返回 1 成功
                            if (!response.optString("userid").equals(null)) {
                                // The next screen gets the server's code, mobile and userid, plus
                                // the device ID and the entered picture code.
                                Intent intent = new Intent(mContext, RetrievePassWordActivity.class);
                                intent.putExtra("code", response.optString("code"));
                                intent.putExtra("mobile", response.optString("mobile"));
                                intent.putExtra("userid", response.optString("userid"));
                                // RetrievePassWordActivity resends the code with the device and picture code.
                                intent.putExtra("device", mImei);
                                intent.putExtra("zym", mEtCode.getText().toString().trim());
                                startActivity(intent);
                            }
                            // This step is closed on state 1, so going back from the next screen
                            // does not return here.
                            finish();
                            break;
                        case -999:
                            mETUserName.requestFocus();
                            break;
                        case -3:
                            mEtCode.requestFocus();
                            break;
                        case -1:
                            mETUserName.requestFocus();

                    }
                }

                @Override
                public void onReLogin() {
                    mLoadingDialog.dismiss();
                    // The dialog is closed first, then control passes to ReLogin.reLogin.
                    ReLogin.reLogin(mContext);
                }

                @Override
                public void onError(String error) {
                    mLoadingDialog.dismiss();
                    // A fixed network-error text is shown; the error string passed in is not
                    // displayed.
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                }
            });


        }
    }
}
