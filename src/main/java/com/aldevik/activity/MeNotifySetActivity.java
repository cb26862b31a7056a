/*
 * Shows three notification switches, seeds each from a flag held on the DataManager singleton, and
 * writes every toggle straight back to its flag. Leaving the screen through the title back button
 * or the system back key sends a push-open request that carries the apply flag as 1 or 0. The
 * other two flags stay only in DataManager.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.SwitchButton;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class MeNotifySetActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    @Bind(id = R.id.newApply)
    @OnClick
    private SwitchButton mSwitchBtnApply;
    @Bind(id = R.id.newpinglun)
    @OnClick
    private SwitchButton mSwitchBtnPinglun;
    @Bind(id = R.id.zp_btn)
    @OnClick
    private SwitchButton mSwitchBtnZp;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notify_set;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("新消息通知");
        // Each switch starts from its DataManager flag, so the screen reflects the values that
        // earlier toggles stored there.
        mSwitchBtnZp.setChecked(DataManager.getInstance(mContext).mNotifyZpOpen);
        mSwitchBtnApply.setChecked(DataManager.getInstance(mContext).mNotifyApplyOpen);
        mSwitchBtnPinglun.setChecked(DataManager.getInstance(mContext).mNotifyPinglunOpen);
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mSwitchBtnZp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag changes at once on every toggle, but nothing goes to the server until
                // the screen is left.
                DataManager.getInstance(mContext).mNotifyZpOpen = isChecked;
            }
        });
        mSwitchBtnApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataManager.getInstance(mContext).mNotifyApplyOpen = isChecked;
            }
        });
        mSwitchBtnPinglun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataManager.getInstance(mContext).mNotifyPinglunOpen = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                // finish() does not return from onClick, so the settings are still sent when
                // leaving through the title button, just as onBackPressed sends them for the back
                // key.
                getNotifySetNet();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The request is sent before the default back handling closes the screen.
        getNotifySetNet();
        super.onBackPressed();
    }

    private void getNotifySetNet() {
        // Only mNotifyApplyOpen is sent, mapped true to 1 and false to 0.
        RequestManager.getInstance(mContext).sendPushOpen(DataManager.getInstance(mContext).mNotifyApplyOpen?1:0, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                // The server's msg is toasted for every result, and no state changes anything else
                // here.
                Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_LONG).show();
                switch (result.optInt("state")){
                    case 1:
                        break;
                }
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }
}
