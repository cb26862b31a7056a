/*
 * Collects the old, new and confirm password entries and sends them, trimmed, in one
 * change-password request when the confirm view is tapped. A LoadingDialog is shown for the
 * request and dismissed in each callback, and the server's msg is shown as a toast. The entries
 * are not checked here before sending, so empty or mismatched values reach the server as typed.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class MePsdManagerActivity extends BindActivity implements View.OnClickListener{

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;

    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;

    @Bind(id = R.id.setting_oldpsd)
    private DeleteEditText mEtOldPsd;

    @Bind(id = R.id.update_newpsd)
    private DeleteEditText mEtNewPsd;

    @Bind(id = R.id.resetting_newpsd)
    private DeleteEditText mEtSurePsd;

    @Bind(id = R.id.setting_sure)
    @OnClick
    private TextView mTvSure;

    private LoadingDialog mLoadingDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_psd_manager;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("修改密码");
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();
                break;
            case R.id.setting_sure:
                sendUpdataPsd();
                break;
        }
    }

    private void sendUpdataPsd() {
        mLoadingDialog.show();
        // Arguments go in the order new, old, confirm, which differs from the field order above;
        // keep this mapping if the request signature changes.
        RequestManager.getInstance(mContext).sendUpdataPsd(mEtNewPsd.getText().toString().trim(), mEtOldPsd.getText().toString().trim(), mEtSurePsd.getText().toString().trim(), new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                // The toast is shown for every state, and the dialog is dismissed the same way for
                // state 1 and for any other state.
                Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (result.optInt("state")) {
                    case 1:
                        mLoadingDialog.dismiss();
                        break;
                    default:
                        mLoadingDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onReLogin() {
                // The dialog is dismissed before the re-login hand-off, as it is in onError, so no
                // callback path leaves it showing.
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }
}
