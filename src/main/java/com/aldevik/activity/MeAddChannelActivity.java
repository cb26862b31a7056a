/*
 * Shows a form for adding a new channel or editing an existing one, depending on the boolean
 * "mychannel" intent extra. It fills and locks the form in edit mode, and records the chosen
 * channel type from the three selectors. For type 3 it can also collect bonus settings from
 * SettingBonusActivity. The add button checks the name, sends an add or update request through
 * RequestManager, mirrors a successful result into the local database through DBManager, and then
 * either finishes or hands the new channel back to the caller.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.AddPeopleChannel;
import com.aldevik.bean.Channel;
import com.aldevik.bean.MyChannelInfo;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class MeAddChannelActivity extends BindActivity implements View.OnClickListener {

    /**
     * Bonus setting panel. It is visible only while type 3 is selected, in edit mode as well as in
     * add mode.
     */
    @Bind(id = R.id.add_channel_ll_setting)
    private LinearLayout mLlsettingRoot;
    // 标题文本域
    @Bind(id = R.id.add_channel_iv_title)
    private TextView mTvTitle;
    // 返回按钮
    @Bind(id = R.id.add_channel_iv_back)
    @OnClick
    private ImageView mIvBack;
    // 渠道编号文本域
    @Bind(id = R.id.add_channel_et_id)
    private DeleteEditText mEtChannelNum;
    // 渠道名称文本域
    @Bind(id = R.id.add_channel_et_name)
    private DeleteEditText mEtChannelName;
    // 手机号码文本域
    @Bind(id = R.id.add_channel_et_phone)
    private DeleteEditText mEtMobile;

    // 类型1点击按钮
    @Bind(id = R.id.add_channel_layout_type1)
    @OnClick
    private LinearLayout mLlJobChannel;
    // 类型2点击按钮
    @Bind(id = R.id.add_channel_layout_type2)
    @OnClick
    private LinearLayout mLlprivateChannel;
    // 类型3点击按钮
    @Bind(id = R.id.add_channel_layout_type3)
    @OnClick
    private LinearLayout mLlWorkerChannel;

    /**
     * Opens SettingBonusActivity, whose result fills bonusData and bonusDiff.
     */
    @Bind(id = R.id.add_channel_btn_setting)
    @OnClick
    private Button mBtnSetting;
    // 添加按钮
    @Bind(id = R.id.add_channel_btn_add)
    @OnClick
    private Button mBtnAdd;

    // 渠道类型，为 1:职业中介渠道; 2:私人渠道; 3:自有员工渠道
    private int channelType = 1;
    /**
     * Created in initContent and shown for the duration of each add or update request.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * The channel being edited. It is read from the "info" extra only in edit mode, and
     * getUpdateChannel takes its id and type from it.
     */
    private MyChannelInfo info;
    /**
     * When true, a successful add returns the new channel to the caller as an activity result
     * instead of leaving the screen open.
     */
    private boolean isback = false;

    /**
     * Bonus payload from SettingBonusActivity. It stays null until that screen returns RESULT_OK.
     */
    private String bonusData;

    /**
     * Bonus kind from SettingBonusActivity. It is 0 until a result arrives and -1 if the result
     * carries no "bonusType".
     */
    private int bonusDiff;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_add_channel;
    }

    @Override
    protected void initContent() {
        // The caller sets "isBack" when it expects the added channel back through
        // onActivityResult.
        isback = getIntent().getBooleanExtra("isBack", false);
        if (getIntent().getBooleanExtra("mychannel", false)) {
            mTvTitle.setText("修改渠道");
            mBtnAdd.setText("修改");
            info = getIntent().getParcelableExtra("info");

            mEtChannelNum.setText(info.getChannelNum());
            mEtChannelName.setText(info.getChannelName());
            // In edit mode the name cannot be changed; only the number and phone stay editable.
            mEtChannelName.setFocusable(false);
            mEtChannelName.setEnabled(false);
            mEtMobile.setText(info.getMoblie());

            // The type arrives as a string and is parsed here. All three selectors are disabled so
            // the type stays fixed while editing, and only type 3 shows the bonus panel. A value
            // other than 1, 2 or 3 matches no case and leaves the selectors as laid out.
            switch (Integer.parseInt(info.getType())) {
                // 职业中介渠道
                case 1:
                    mLlJobChannel.setSelected(true);
                    mLlprivateChannel.setSelected(false);
                    mLlWorkerChannel.setSelected(false);
                    mLlJobChannel.setEnabled(false);
                    mLlprivateChannel.setEnabled(false);
                    mLlWorkerChannel.setEnabled(false);
                    mLlsettingRoot.setVisibility(View.GONE);
                    break;
                // 私人渠道
                case 2:
                    mLlJobChannel.setSelected(false);
                    mLlprivateChannel.setSelected(true);
                    mLlWorkerChannel.setSelected(false);
                    mLlJobChannel.setEnabled(false);
                    mLlprivateChannel.setEnabled(false);
                    mLlWorkerChannel.setEnabled(false);
                    mLlsettingRoot.setVisibility(View.GONE);
                    break;
                // 自有员工渠道
                case 3:
                    mLlJobChannel.setSelected(false);
                    mLlprivateChannel.setSelected(false);
                    mLlWorkerChannel.setSelected(true);
                    mLlJobChannel.setEnabled(false);
                    mLlprivateChannel.setEnabled(false);
                    mLlWorkerChannel.setEnabled(false);
                    mLlsettingRoot.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Simulates a tap on the type 1 selector, so a new channel starts with the selection
            // state that onClick sets for type 1. channelType already defaults to 1.
            mLlJobChannel.performClick();
        }
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);// 返回
        mBtnAdd.setOnClickListener(this);// 添加
        mBtnSetting.setOnClickListener(this);
        mLlJobChannel.setOnClickListener(this);// 类型1
        mLlprivateChannel.setOnClickListener(this);// 类型2
        mLlWorkerChannel.setOnClickListener(this);// 类型3
    }

    @Override
    public void onClick(View v) {

        // Each type case sets channelType, marks only its own selector as selected, and toggles
        // the bonus panel. Hiding the panel does not clear bonusData or bonusDiff, so values
        // chosen earlier are still sent.
        switch (v.getId()) {
            case R.id.add_channel_iv_back:
                finish();
                break;
            case R.id.add_channel_layout_type1: {
                channelType = 1;
                mLlJobChannel.setSelected(true);
                mLlprivateChannel.setSelected(false);
                mLlWorkerChannel.setSelected(false);
                mLlsettingRoot.setVisibility(View.GONE);
            }
            break;
            case R.id.add_channel_layout_type2: {
                channelType = 2;
                mLlsettingRoot.setVisibility(View.GONE);
                mLlJobChannel.setSelected(false);
                mLlprivateChannel.setSelected(true);
                mLlWorkerChannel.setSelected(false);
            }
            break;
            case R.id.add_channel_layout_type3: {
                channelType = 3;
                mLlsettingRoot.setVisibility(View.VISIBLE);
                mLlJobChannel.setSelected(false);
                mLlprivateChannel.setSelected(false);
                mLlWorkerChannel.setSelected(true);
            }
            break;
            case R.id.add_channel_btn_add: {
                // The same "mychannel" extra that chose edit mode in initContent decides whether
                // this sends an update or an add.
                if (getIntent().getBooleanExtra("mychannel", false)) {
                    getUpdateChannel();
                } else {
                    getAddChannelNet();
                }
            }
            break;
            case R.id.add_channel_btn_setting:
                Intent intent = new Intent(mContext, SettingBonusActivity.class);
                // Request code 4 is the one onActivityResult matches to read the bonus settings.
                startActivityForResult(intent, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4:
                // A cancelled result leaves the previously chosen bonus values unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    bonusData = data.getStringExtra("obj");
                    bonusDiff = data.getIntExtra("bonusType", -1);
                }
                break;
            default:
                break;
        }
    }

    // 网络添加渠道
    private void getAddChannelNet() {
        // Nothing is sent and no dialog is shown if the name check fails.
        if (checkInfo()) {// 检查信息
            mLoadingDialog.show();

            // Sends the trimmed form fields, the currently selected channelType and the bonus
            // values as they stand, even when type 3 was never chosen.
            RequestManager.getInstance(mContext).sendMyChannelAdd(
                    mEtChannelNum.getText().toString().trim(), mEtChannelName.getText().toString().trim(),
                    mEtMobile.getText().toString().trim(), channelType, "2", bonusDiff, bonusData,
                    new RequestCallBack<JSONObject>() {

                        @Override
                        public void onResult(JSONObject result) {
                            // Every callback path dismisses the dialog first, so it never stays on
                            // screen after a response.
                            mLoadingDialog.dismiss();

                            // The server's "msg" is shown for every state; only state 1 triggers
                            // any further action.
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                            switch (result.optInt("state")) {
                                case 1:// 添加数据成功
                                    // 更新数据库渠道
                                    Channel mChannel = new Channel();
                                    mChannel.setUserId(DataManager.getInstance(mContext).getUserId());
                                    mChannel.setId(mEtChannelNum.getText().toString().trim());
                                    mChannel.setName(mEtChannelName.getText().toString().trim());
                                    mChannel.setPhone(mEtMobile.getText().toString().trim());
                                    mChannel.setType(channelType);
                                    // Stores the channel locally for the current user, marked with
                                    // online value 1 as a network channel.
                                    mChannel.setOnline(1);//网络渠道
                                    DBManager.getInstance(mContext).insertOrUpdateChannel(mChannel);
                                    // Without "isBack" the activity stays open after a successful
                                    // add, so the user can add another channel.
                                    if (isback) {
                                        AddPeopleChannel channel = new AddPeopleChannel();
                                        // The "mendianid" value comes from the server response,
                                        // not from the form.
                                        channel.setMendianId(result.optString("mendianid"));
                                        channel.setId(mEtChannelNum.getText().toString().trim());
                                        channel.setName(mEtChannelName.getText().toString().trim());
                                        channel.setPhone(mEtMobile.getText().toString().trim());
                                        channel.setType(channelType);
                                        Intent in = new Intent();
                                        in.putExtra("channel", channel);
                                        setResult(Activity.RESULT_OK, in);
                                        finish();
                                    }
                                    break;

                            }
                        }

                        @Override
                        public void onReLogin() {
                            mLoadingDialog.dismiss();
                            ReLogin.reLogin(mContext);
                        }

                        @Override
                        public void onError(String message) {
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    private void getUpdateChannel() {

        if (checkInfo()) {

            mLoadingDialog.show();
            // Identifies the channel by info.getId() and sends info.getType() rather than
            // channelType, because the type selectors are locked in edit mode.
            RequestManager.getInstance(mContext).sendMychannelUpdata(info.getId(),
                    mEtChannelNum.getText().toString().trim(), mEtChannelName.getText().toString().trim(),
                    mEtMobile.getText().toString().trim(), info.getType(), "2", bonusDiff, bonusData,
                    new RequestCallBack<JSONObject>() {

                        @Override
                        public void onReLogin() {
                            mLoadingDialog.dismiss();
                            ReLogin.reLogin(mContext);
                        }

                        @Override
                        public void onError(String message) {
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResult(JSONObject result) {
                            mLoadingDialog.dismiss();

                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                            // Only state 1 updates the local record and closes the screen; any
                            // other state leaves the form open with the server message shown.
                            switch (result.optInt("state")) {
                                case 1:// 编辑成功

                                    // 更新数据库渠道

                                    DBManager.getInstance(mContext).updateOnlineChannel(
                                            mEtChannelName.getText().toString().trim(),
                                            mEtChannelNum.getText().toString().trim(),
                                            mEtMobile.getText().toString().trim());

                                    finish();
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Only the channel name is required; the number and phone may be empty. For example, a name of
     * "  " trims to empty, shows a toast and returns false.
     */
    private boolean checkInfo() {
        boolean isYes = false;
        if (TextUtils.isEmpty(mEtChannelName.getText().toString().trim())) {
            Toast.makeText(mContext, "姓名为空", Toast.LENGTH_SHORT).show();
        } else {
            isYes = true;
        }
        return isYes;
    }
}
