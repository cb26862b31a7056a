/*
 * Shows the result screen after a sub-account is added or modified, filling its labels from the
 * extras of the starting intent: name, phone, username, isSet, back, Settlement and password. The
 * views are bound by id through the @Bind fields, and setListener routes their clicks to onClick,
 * which switches on the view id. The share row opens a dialog; choosing QQ or WeChat builds a
 * share link from the shown values plus the password extra and passes it to Share.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.dialog.ShareQQWXDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

public class AccountSuccessActivity extends BindActivity implements View.OnClickListener{

    @Bind(id=R.id.success_tv_title)
    private TextView mTvTitle;
    
    @Bind(id=R.id.success_iv_name)
    private TextView mTvName;
    
    @Bind(id=R.id.success_iv_phone)
    private TextView mTvPhone;
    
    @Bind(id=R.id.success_iv_username)
    private TextView mTvUserName;
    
    @Bind(id=R.id.success_iv_quanqian)
    private TextView mTvJurisdiction;
    
    @Bind(id=R.id.success_iv_sure)
    @OnClick
    private TextView mTvSure;
    
    @Bind(id=R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    
    @Bind(id=R.id.money_ll_go_friend)
    @OnClick
    private LinearLayout mLlRight;
    
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_success;
    }

    @Override
    protected void initContent() {
        // AddAccountActivity sends isSet true after a modify and false after an add, so only the
        // modify path changes the title.
        if (getIntent().getBooleanExtra("isSet", false)) {
            mTvTitle.setText("修改子账号");
        }
        // The same "back" extra is read again in onClick, so this label always matches what the
        // button does.
        if (getIntent().getBooleanExtra("back", false)) {
            mTvSure.setText("返回");
        }else{
            mTvSure.setText("返回我的首页");
        }
        
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvPhone.setText(getIntent().getStringExtra("phone"));
        mTvUserName.setText(getIntent().getStringExtra("username"));
        
        // A missing extra reads as -1, so only an exact 1 lists both permissions;
        // AddAccountActivity sends 0 or 1, and the "place" extra it also sends is not read here.
        if (getIntent().getIntExtra("Settlement", -1) ==1) {
            mTvJurisdiction.setText("安置    结算");
        }else{
            mTvJurisdiction.setText("安置");
        }
    }

    @Override
    protected void setListener() {
        mLlRight.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.success_iv_sure:
            // With back true this screen just closes; otherwise HomeActivity is started without
            // finishing, so this screen stays on the back stack.
            if (getIntent().getBooleanExtra("back", false)) {
                mTvSure.setText("返回");
                finish();
            }else{
                mTvSure.setText("返回我的首页");
                startActivity(new Intent(mContext, HomeActivity.class));
                
            }
            break;
        case R.id.title_Imback:
            finish();
            break;
        case R.id.money_ll_go_friend:
			ShareQQWXDialog shareDialog = new ShareQQWXDialog(mContext);
			shareDialog.setOnShareClickListener(new ShareQQWXDialog.OnShareClickListener() {
				@Override
				public void onShare(ShareQQWXDialog.ShareType type) {
					// The link is requested each time a target is chosen, using the trimmed label
					// texts and the password extra, which is never shown on screen.
					String title = getResources().getString(R.string.share_title);
					String content = getResources().getString(R.string.share_content);
					String SharelinkUrl = RequestManager.getInstance(mContext
							).SendShare(mTvUserName.getText().toString().trim(),
									getIntent().getStringExtra("password"),
									mTvName.getText().toString().trim(),
									mTvPhone.getText().toString().trim());
					// Share types other than QQ and WECHAT leave the dialog choice without effect.
					switch (type) {
					case QQ:
						Share.shareToQQ(mContext, title, content, SharelinkUrl,
								null);
						break;
					case WECHAT:
						Share.shareToWxWeb(mContext, false, title, content, SharelinkUrl);
						break;
					default:
						break;
					}
				}
			});
			shareDialog.show();
            break;
        default:
            break;
        }
    }
    
}
