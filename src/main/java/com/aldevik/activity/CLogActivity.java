/*
 * Signs a user in with account and password; on success it stores the returned profile and opens
 * HomeActivity. initContent reads the relogin flag and reads the device id that login later sends.
 * When the remember box was saved as checked, it also restores the remembered account and
 * password. login checks both trimmed fields locally, then sends them with the device id and
 * DataManager's channel and user ids. The callback maps the server's state code to a toast, a
 * plain dialog, a dialog with a tappable phone number, or the success path. The remember box
 * writes its state as soon as it changes, while the stored password is written only on a
 * successful sign-in.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.tool.SpHelper;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.alnonor.libirary.utils.TextLinkUtil;

import org.json.JSONObject;

/**
 * 登录
 */
public class CLogActivity extends BindActivity implements View.OnClickListener {
    /**
     * 账户
     */
    @Bind(id = R.id.login_et_user)
    private DeleteEditText mEtAccount;
    /**
     * 密码
     */
    @Bind(id = R.id.login_et_pass)
    private DeleteEditText mEtPass;
    /**
     * 登录
     */
    @Bind(id = R.id.login_tv_btn)
    @OnClick
    private TextView mTvLogin;
    /**
     * 忘记密码
     */
    @Bind(id = R.id.login_tv_forgetpsd)
    @OnClick
    private TextView mTvForgetPsd;
    /**
     * 注册
     */
    @Bind(id = R.id.login_tv_register)
    @OnClick
    private TextView mTvRegister;
    /**
     * 记住密码
     */
    @Bind(id = R.id.login_box_pass)
    private CheckBox mBoxRememberPsd;
    /**
     * 等待中
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 手机的IMEI
     */
    private String mImei;
    /**
     * 内容
     */
    private String mStrContent;
    /**
     * True when this screen was opened with the relogin extra. It adds a toast on start and makes
     * back press call Exit before finishing.
     */
    private boolean mReLogin;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initContent() {
        // Defaults to false, so a normal launch gets neither the toast nor the Exit call on back.
        mReLogin = getIntent().getBooleanExtra("relogin", false);
        if(mReLogin)
            Toast.makeText(mContext, "该账号已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
        mLoadingDialog = new LoadingDialog(mContext);
        // When the box was saved as checked, the stored account and password refill the fields.
        // The stored password is empty if the last successful sign-in had the box unchecked.
        boolean remeber = SharedPreferenceUtil.getSharedBooleanData(mContext, "sp_remeber");
        mBoxRememberPsd.setChecked(remeber);
        if (remeber) {
            String account = SharedPreferenceUtil.getSharedStringData(mContext, "sp_account");
            String password = SharedPreferenceUtil.getSharedStringData(mContext, "sp_password");
            mEtAccount.setText(account);
            mEtPass.setText(password);
        }

        // Read once here. mImei stays null when the id cannot be read, and login still goes ahead
        // with that null.
        getIMEI();
    }

    @Override
    protected void setListener() {
        mEtPass.setOnEditorActionListener(new LoginEditorActionListener(this));
        mBoxRememberPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                mBoxRememberPsd.setChecked(isChecked);
                // Saved at once, so unticking the box holds for the next launch even if no sign-in
                // follows. The stored password itself changes only on success.
                SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_remeber", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_btn:
                login();
                break;

            case R.id.login_tv_forgetpsd:
                startActivity(new Intent(mContext, ForgetPsdActivity.class));
                break;

            case R.id.login_tv_register:
                startActivity(new Intent(mContext, RegistValidationActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(mReLogin)
            Exit.getInstance().exit();
        finish();
    }

    /**
     * 获取手机的IMEI
     */
    private void getIMEI() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId throws SecurityException without the phone-state permission. The catch
            // keeps the screen running and leaves the id null.
            mImei = tm.getDeviceId();
        } catch (SecurityException e) {
            mImei = null;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty, and leading or
        // trailing spaces never reach the server.
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPass.getText().toString().trim();

        // The account is checked before the password, so with both empty only the account message
        // shows and no request is sent.
        if (EmptyUtil.isEmpty(account)) {
            Toast.makeText(this, R.string.dl_namenull, Toast.LENGTH_LONG).show();
        } else if (EmptyUtil.isEmpty(password)) {
            Toast.makeText(this, R.string.dl_passnull, Toast.LENGTH_LONG).show();
        } else {
            mLoadingDialog.show();
            DataManager dataManager = DataManager.getInstance(mContext);
            RequestManager.getInstance(mContext).login(account, password, mImei,
                    dataManager.getChannelId(), dataManager.getBaiduUserId(), new RequestCallBack<JSONObject>() {

                        @Override
                        public void onResult(JSONObject response) {
                            // Dismissed first, so every state branch below, including unknown
                            // ones, starts with the dialog gone.
                            mLoadingDialog.dismiss();
                            switch (response.optInt("state")) {
                                // Shows the server's own msg in a one-button dialog. The -9 and -8
                                // branches use fixed text instead.
                                case -10:
                                    CustomDialog customDialog = new CustomDialog(mContext);
                                    customDialog.setDismissButton(
                                            CustomDialog.Type.LEFT);
                                    customDialog.init(
                                            "抱歉",
                                            response.optString("msg"),
                                            "",
                                            "知道了",
                                            new CustomDialog.OnCustomDialogClickListener() {
                                                @Override
                                                public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    customDialog.show();
                                    break;

                                //拒贷 --9
                                case -9:
                                    // The text ends with the phone number; dialog() makes its last
                                    // 12 characters a tappable, coloured link.
                                    mStrContent = "抱歉，由于您的申请审核未通过，所以不能登录。\n\n如有疑问请致电 400-000-0000";
                                    dialog(mStrContent);
                                    break;

                                //待审核 --8
                                case -8:
                                    mStrContent = "抱歉，由于您目前是待审核状态，暂时不能登录，请耐心等待。\n\n如有疑问请致电 400-000-0000";
                                    dialog(mStrContent);
                                    break;

                                //帐号锁定 --6
                                case -6:
                                    Toast.makeText(mContext, "密码输入错误超过5次，请过1小时后再试", Toast.LENGTH_SHORT).show();
                                    mEtPass.requestFocus();
                                    break;

                                //密码不能为空 --5
                                case -5:
                                    Toast.makeText(mContext, R.string.dl_passnull, Toast.LENGTH_SHORT).show();
                                    mEtPass.requestFocus();
                                    break;

                                //用户名不能为空 --4
                                case -4:
                                    Toast.makeText(mContext, R.string.dl_namenull, Toast.LENGTH_SHORT).show();
                                    mEtAccount.requestFocus();
                                    break;

                                //冻结帐户 -3
                                case -3:
                                    Toast.makeText(mContext, R.string.dl_Frozenzhanghao, Toast.LENGTH_SHORT).show();
                                    mEtAccount.requestFocus();
                                    break;

                                //密码输入错误 --2
                                case -2:
                                    // Remaining tries are 5 minus errorNum. For example, errorNum
                                    // 3 gives a toast of 3 wrong and 2 left. A missing errorNum
                                    // reads as 0 and shows 5 left.
                                    int errorNum = response.optInt("errorNum");
                                    Toast.makeText(mContext, "输入密码错误" + errorNum + "次，还剩" + (5-errorNum) + "次机会", Toast.LENGTH_SHORT).show();
                                    mEtPass.requestFocus();
                                    break;

                                //用户不存在 -1
                                case -1:
                                    Toast.makeText(mContext, R.string.dl_notname, Toast.LENGTH_SHORT).show();
                                    mEtAccount.requestFocus();
                                    break;

                                //登录成功
                                case 1:
                                    String token = response.optString("token");
                                    // Written before the clear below, so that RequestManager loads
                                    // this token rather than the old one the next time it reads
                                    // it.
                                    SharedPreferenceUtil.setSharedStringData(mContext, "sp_token", token);
                                    // RequestManager keeps the token it read first; a new sign-in brings the new one.
                                    RequestManager.getInstance(mContext).clear();
                                    SharedPreferenceUtil.setSharedStringData(mContext, "sp_account", account);
                                    // With the box unchecked the password is stored as an empty
                                    // string, so the next launch refills only the account.
                                    SharedPreferenceUtil.setSharedStringData(mContext, "sp_password", mBoxRememberPsd.isChecked() ? password : "");
                                    // The whole response is kept as text under sp_user_info, in
                                    // addition to the separate fields set below.
                                    SharedPreferenceUtil.setSharedStringData(mContext, "sp_user_info", response.toString());
                                    // The older screens read the account's name and phone through SpHelper.
                                    SpHelper.getInstance(mContext).putString("name", response.optString("name"));
                                    SpHelper.getInstance(mContext).putString("phone", response.optString("mobile"));
                                    // Every profile field is read with opt getters, so a missing
                                    // key stores an empty string or 0 instead of failing the
                                    // sign-in.
                                    DataManager.getInstance(mContext).setMendianId(response.optString("mendianid"));
                                    DataManager.getInstance(mContext).setIsXinYing(response.optString("isxinyong"));
                                    DataManager.getInstance(mContext).setFaceUrl(response.optString("face"));
                                    DataManager.getInstance(mContext).setTrueName(response.optString("truename"));
                                    DataManager.getInstance(mContext).setName(response.optString("name"));
                                    DataManager.getInstance(mContext).setMendianName(response.optString("mendianname"));
                                    DataManager.getInstance(mContext).setUserId(response.optString("userid"));
                                    DataManager.getInstance(mContext).setMobile(response.optString("mobile"));
                                    DataManager.getInstance(mContext).setCityName(response.optString("cityname"));
                                    DataManager.getInstance(mContext).setErrorNum(response.optString("errorNum"));
                                    DataManager.getInstance(mContext).setCityId(response.optString("cityid"));
                                    DataManager.getInstance(mContext).setUserType(response.optString("usertype"));
                                    DataManager.getInstance(mContext).setAreaId(response.optString("areaid"));
                                    DataManager.getInstance(mContext).setAreaName(response.optString("areaname"));
                                    DataManager.getInstance(mContext).setProvinceId(response.optString("provinceid"));
                                    DataManager.getInstance(mContext).setProvinceName(response.optString("provincename"));
                                    DataManager.getInstance(mContext).setReturnFee(response.optInt("ischange_price"));
                                    DataManager.getInstance(mContext).setFinance(response.optInt("isfinance"));
                                    // HomeActivity receives action 0. The finish that follows
                                    // removes the login screen, so back from home does not return
                                    // here.
                                    Intent i = new Intent(mContext, HomeActivity.class);
                                    i.putExtra("action", 0);
                                    mContext.startActivity(i);
                                    finish();
                                    break;
                                default:
                                    // Any other state shows the server's msg; when msg is missing
                                    // the toast is empty.
                                    Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }

                        @Override
                        public void onReLogin() {
                            mLoadingDialog.dismiss();
                            ReLogin.reLogin(mContext);
                        }

                        @Override
                        public void onError(String error) {
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 提示对话框，末尾的电话号码可点击拨打
     *
     * @param strNo 提示内容，以12位电话号码结尾
     */
    private void dialog(String strNo) {
        CustomDialog mDialog = new CustomDialog(mContext);
        mDialog.setDismissButton(CustomDialog.Type.LEFT);
        SpannableString sp_no = new SpannableString(strNo);
        // The link span and the colour span cover the same range, the last 12 characters, which is
        // the length of the number the click dials. A message shorter than 12 characters gives a
        // negative start, and setSpan rejects it.
        sp_no.setSpan(new TextLinkUtil.IntentSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.intentToCall(mContext, "400-000-0000");
            }
        }, false), strNo.length() - 12, strNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps reach the clickable span only because a LinkMovementMethod is set on the dialog's
        // content view after this. That step assumes the content view is a TextView.
        sp_no.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), strNo.length() - 12, strNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)mDialog.getContentView()).setMovementMethod(LinkMovementMethod.getInstance());
        // Same button layout as the -10 dialog, but the body is the spanned text rather than a
        // plain string.
        mDialog.init("抱歉", sp_no, "", "知道了", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }
}
