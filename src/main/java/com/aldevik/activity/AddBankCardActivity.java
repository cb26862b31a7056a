/*
 * Collects a phone code, card number, holder name and opening bank, then submits them to add a
 * bank card. Tapping the code button opens a picture-code dialog. A non-empty picture code plus an
 * 11-character phone number triggers getFinanceCode, and on state 1 the timer on the code button
 * starts and the dialog closes. Tapping submit runs CheckWord over all fields and, only if it
 * passes, calls AddBankNet, which on state 1 returns RESULT_OK to the caller and finishes.
 * mLoadingDialog is shared by both requests and is dismissed in each callback branch.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.MobileCodeDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYznAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.TimeCount;
import com.aldevik.tool.ScreenSizeUtil;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/** 添加银行卡 */
public class AddBankCardActivity extends BindActivity implements View.OnClickListener {
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    @Bind(id = R.id.add_bank_card_tv_phone)
    private TextView mTvPhone;
    @Bind(id = R.id.add_bank_card_et_code)
    private EditText mEtMessageCode;
    @Bind(id = R.id.add_bank_card_et_num)
    private DeleteEditText mEtBank;
    @Bind(id = R.id.add_bank_card_et_name)
    private DeleteEditText mEtName;
    @Bind(id = R.id.add_bank_card_et_bank_name)
    private DeleteEditText mEtWhereBank;
    @Bind(id = R.id.add_bank_card_btn_code)
    @OnClick
    private Button mBtnCode;
    @Bind(id = R.id.add_bank_card_btn)
    @OnClick
    private Button mBtnAddBank;
    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    
    @Bind(id = R.id.add_bank_card_tv_phone_title)
    private TextView mTvPhoneTitle;
    @Bind(id = R.id.add_bank_card_tv_info_title)
    private TextView mTvMessageTitle;
    @Bind(id = R.id.add_bank_card_tv_card_title)
    private TextView mTvBankTitle;
    @Bind(id = R.id.add_bank_card_tv_name_title)
    private TextView mTvNameTitle;
    @Bind(id = R.id.add_bank_card_tv_bank_name_titile)
    private TextView mTvWhereBankTitle;
    
    

    /**
     * Device ID read once in initContent. It stays null when reading it throws SecurityException,
     * and is passed as-is to both the picture-code dialog and the phone-code request.
     */
    private String mImei;
    /**
     * Built in initContent around the code button and started only from the successful code
     * callback; getCodeDialog also reads its time field.
     */
    private TimeCount mTimeCount;
    /**
     * Replaced with a new instance, bound to the message-code field, after each successful code
     * request.
     */
    private GetYznAndSet mGetYznAndSet;
    private LoadingDialog mLoadingDialog;
    
    /**
     * Display width in pixels, read once in initContent and used only to size the five field
     * titles.
     */
    private int mScreenWidth;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_addbankcard;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("添加银行卡");
        // The phone is shown from stored account data rather than typed, so every phone check
        // below validates this label's text.
        mTvPhone.setText(DataManager.getInstance(mContext).getMobile());
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);
        try {
            // getDeviceId throws SecurityException when phone-state permission is missing; the
            // catch lets the screen open with a null ID instead of crashing.
            mImei = tm.getDeviceId();
        } catch (SecurityException e) {
            mImei = null;
        }
        // Constructed with 60000, 1000 and the code button, but not started here; the first start
        // happens after a code request succeeds.
        mTimeCount = new TimeCount(60000, 1000, mBtnCode);
        mLoadingDialog = new LoadingDialog(mContext);
        
        // 按屏幕宽度调整各标题的宽度
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Each of the five titles gets the same call with the screen width and 60, so all labels
        // are sized alike.
        ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60 * 1, mTvPhoneTitle);
        ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60 * 1, mTvMessageTitle);
        ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60 * 1, mTvBankTitle);
        ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60 * 1, mTvNameTitle);
        ScreenSizeUtil.TopPopWscreen2(mScreenWidth, 60 * 1, mTvWhereBankTitle);
        
        
    }

    @Override
    protected void setListener() {
        // All three buttons route to onClick, which dispatches on the view ID.
        mIbBack.setOnClickListener(this);
        mBtnAddBank.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.title_Imback:
            finish();
            break;
        // 获取验证码
        case R.id.add_bank_card_btn_code:
            getCodeDialog();
            break;
        // 提交添加银行卡
        case R.id.add_bank_card_btn:
            // If CheckWord fails it has already shown a toast and focused the first bad field, so
            // no request is sent.
            if (CheckWord()) {
                AddBankNet();
            }
            break;
        default:
            break;
        }
    }

    private void getCodeDialog() {
        // The dialog opens when the timer's time field is non-zero or the phone label has text;
        // otherwise a toast asks for the phone number.
        if ((mTimeCount.time != 0) || !TextUtils.isEmpty(mTvPhone.getText().toString().trim())) {
            // A new dialog is built on each tap and given the device ID. Cancel only dismisses it;
            // confirm reads the picture code.
            MobileCodeDialog mCodeDialog = new MobileCodeDialog(mContext, mImei);
            mCodeDialog.setCanceledOnTouchOutside(false);
            mCodeDialog.show();
            mCodeDialog.setLeftBtn(0, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mCodeDialog.dismiss();
                }
            });
            mCodeDialog.setRightBtn(0, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setEtContent returns the dialog's typed text. An empty value keeps the
                    // dialog open and shows a prompt instead of sending a request.
                    String PicCode = mCodeDialog.setEtContent().trim();
                    if (TextUtils.isEmpty(PicCode)) {
                        Toast.makeText(mContext, "请输入图片验证码", Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is passed along so the request callback can close it only on
                        // success, leaving it open for another try after a failed state.
                        getMobileCode(mCodeDialog, PicCode);
                    }

                }
            });
        } else {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMobileCode(final Dialog dialog, String code) {
        // CheckInfo repeats the phone check here, so the request never goes out with an empty or
        // non-11-character number.
        if (CheckInfo()) {
            mLoadingDialog.show();
            RequestCallBack<JSONObject> callback = new RequestCallBack<JSONObject>() {
                @Override
                public void onResult(JSONObject result) {
                    // State 1 is success; any other state shows the server's msg and leaves the
                    // picture-code dialog up.
                    switch (result.optInt("state")) {
                    // 1：请求成功
                    case 1:
                        mLoadingDialog.dismiss();
                        mGetYznAndSet = new GetYznAndSet(mContext, null, mEtMessageCode);
                        // Because start is guarded by the button's clickable state, a success
                        // while the button is not clickable does not call start again.
                        if (mBtnCode.isClickable()) {
                            mTimeCount.start();
                        }
                        dialog.dismiss();
                        break;
                    default:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                @Override
                public void onError(String error) {
                    mLoadingDialog.dismiss();
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onReLogin() {
                    mLoadingDialog.dismiss();
                    // The loading dialog is closed first so it does not stay on screen while
                    // control passes to ReLogin.
                    ReLogin.reLogin(mContext);
                }
            };
            RequestManager.getInstance(mContext).getFinanceCode(mImei, code, 1, callback);
        }
    }

    // 检查手机号
    private boolean CheckInfo() {
        // Returns true only for a non-empty label whose trimmed text is exactly 11 characters:
        // "12345678901" passes, "1234567890" fails, and three spaces pass the empty check but trim
        // to length 0 and fail. Each failure shows a toast, focuses the label and dismisses the
        // loading dialog.
        boolean Pass = false;
        if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
            Toast.makeText(mContext, "手机号未填写", Toast.LENGTH_SHORT).show();
            mTvPhone.requestFocus();
            mLoadingDialog.dismiss();
        } else {
            if (mTvPhone.getText().toString().trim().length() != 11) {
                Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT).show();
                mTvPhone.requestFocus();
                mLoadingDialog.dismiss();
            } else {
                Pass = true;
            }
        }
        return Pass;
    }

    // 检查输入内容
    private boolean CheckWord() {
        // Checks fields in screen order and stops at the first failure: phone (empty, then trimmed
        // length 11), message code, card number, holder name, opening bank. Only the phone is
        // length-checked. The others just need to be non-empty, and because they are not trimmed
        // here, a lone space counts as filled.
        boolean Pass = false;
        if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
            Toast.makeText(mContext, "手机号未填写", Toast.LENGTH_SHORT).show();
            mTvPhone.requestFocus();
            mLoadingDialog.dismiss();
        } else {
            if (mTvPhone.getText().toString().trim().length() != 11) {
                Toast.makeText(mContext, R.string.phonebad, Toast.LENGTH_SHORT).show();
                mTvPhone.requestFocus();
                mLoadingDialog.dismiss();
            } else {
                if (TextUtils.isEmpty(mEtMessageCode.getText().toString())) {
                    Toast.makeText(mContext, "验证码未填写", Toast.LENGTH_SHORT).show();
                    mEtMessageCode.requestFocus();
                    mLoadingDialog.dismiss();
                } else {
                    if (TextUtils.isEmpty(mEtBank.getText().toString())) {
                        Toast.makeText(mContext, "卡号未填写", Toast.LENGTH_SHORT).show();
                        mEtBank.requestFocus();
                        mLoadingDialog.dismiss();
                    } else {
                        if (TextUtils.isEmpty(mEtName.getText().toString())) {
                            Toast.makeText(mContext, "姓名未填写", Toast.LENGTH_SHORT).show();
                            mEtName.requestFocus();
                            mLoadingDialog.dismiss();
                        } else {
                            if (TextUtils.isEmpty(mEtWhereBank.getText().toString())) {
                                Toast.makeText(mContext, "开户行未填写", Toast.LENGTH_SHORT).show();
                                mEtWhereBank.requestFocus();
                                mLoadingDialog.dismiss();
                            } else {
                                Pass = true;
                            }
                        }
                    }
                }
            }
        }
        return Pass;
    }

    // 添加银行卡
    private void AddBankNet() {
        // Shown before the request and dismissed in each of the callback branches below.
        mLoadingDialog.show();
        RequestCallBack<JSONObject> callback = new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                // The server's msg is shown for every result, success included, before the state
                // is examined.
                Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (result.optInt("state")) {
                // 1：请求成功
                case 1:
                    mLoadingDialog.dismiss();
                    // RESULT_OK with an empty Intent tells the calling screen the card was added;
                    // no card data is sent back.
                    AddBankCardActivity.this.setResult(RESULT_OK, new Intent());
                    AddBankCardActivity.this.finish();
                    break;
                default:
                    mLoadingDialog.dismiss();
                    break;
                }
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }
        };
        // Card number, name, bank and message code are trimmed before sending; "1" and "" are
        // fixed fourth and fifth arguments.
        RequestManager.getInstance(mContext).AddBankCard(mEtBank.getText().toString().trim(), mEtName.getText().toString().trim(), mEtWhereBank.getText().toString().trim(), "1", "", mEtMessageCode.getText().toString()
                .trim(), callback);
    }
}
