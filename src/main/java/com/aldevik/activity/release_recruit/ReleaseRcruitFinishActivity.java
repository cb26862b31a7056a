/*
 * Final screen after a recruitment post is published: it shows the post text in an editable field,
 * shares it to four targets, and toggles whether the post is pinned. The "id", "content" and "url"
 * extras are read once in initContent. The content seeds the text box and is also the fallback
 * share text, and the url is the link sent with every share. The pin toggle sends a request and
 * flips the selected state of mLayoutOrder only after the server confirms, so that flag is what
 * decides the next value sent.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

/**
 * 发布完成界面
 * 
 */
public class ReleaseRcruitFinishActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.release_recruit_finish_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.release_recruit_finish_btn_back)
	@OnClick
	private Button mBtnBack;// 返回

	@Bind(id = R.id.release_recruit_finish_layout_qq)
	@OnClick
	private LinearLayout mLayoutQQ;// 分享到QQ

	@Bind(id = R.id.release_recruit_finish_layout_wechat)
	@OnClick
	private LinearLayout mLayoutWechat;// 分享到微信

	@Bind(id = R.id.release_recruit_finish_layout_qqzone)
	@OnClick
	private LinearLayout mLayoutQQZone;// 分享到QQ空间

	@Bind(id = R.id.release_recruit_finish_layout_wechat_circle)
	@OnClick
	private LinearLayout mLayoutWechatCircle;// 分享到朋友圈

	@Bind(id = R.id.release_recruit_finish_layout_order)
	@OnClick
	private LinearLayout mLayoutOrder;// 设为置顶

	@Bind(id = R.id.release_recruit_finish_et_content)
	private EditText mEtContent;

	private LoadingDialog mLoadingDialog;

	private String mId;// 要修改的id
	private String mContent;// 招聘内容
	private String mUrl;// 分享的链接地址

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_finish;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		mId = getIntent().getStringExtra("id");
		mContent = getIntent().getStringExtra("content");
		mUrl = getIntent().getStringExtra("url");

		// Starts in the selected state; changeRecruitOrder reads this flag to choose the value it
		// sends.
		mLayoutOrder.setSelected(true);
		mEtContent.setText(mContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_finish_iv_back:
			finish();
			break;
		case R.id.release_recruit_finish_layout_order:
			changeRecruitOrder();
			break;
		case R.id.release_recruit_finish_layout_qq:
		case R.id.release_recruit_finish_layout_wechat:
		case R.id.release_recruit_finish_layout_qqzone:
		case R.id.release_recruit_finish_layout_wechat_circle:
			// The trimmed, edited text is shared; if the box is empty or holds only spaces, the
			// original content from the intent is used instead.
			String content = mEtContent.getText().toString().trim();
			if (EmptyUtil.isEmpty(content)) {
				content = mContent;
			}
			// Both WeChat targets use the same call and differ only by the boolean, which is true
			// for the circle target; both QQ calls pass null as their last argument.
			if (v.getId() == R.id.release_recruit_finish_layout_wechat) {// 分享到微信
				Share.shareToWxWeb(mContext, false, "发布招聘", content, mUrl);
			} else if (v.getId() == R.id.release_recruit_finish_layout_qq) {// 分享到QQ
				
				Share.shareToQQ(mContext, "发布招聘", content, mUrl, null);
			} else if (v.getId() == R.id.release_recruit_finish_layout_qqzone) {// 分享到QQ空间
				Share.shareToQQzone(mContext, "发布招聘", content, mUrl, null);
			} else if (v.getId() == R.id.release_recruit_finish_layout_wechat_circle) {// 分享到朋友圈
				Share.shareToWxWeb(mContext, true, "发布招聘", content, mUrl);
			}
			break;
		case R.id.release_recruit_finish_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 改变招聘置顶
	 * 
	 */
	private void changeRecruitOrder() {
		mLoadingDialog.show();
		// Sends 0 while the layout is selected and 1 while it is not; e.g. on the first tap the
		// flag is still true from initContent, so 0 is sent.
		RequestManager.getInstance(mContext).changeRecruitOrder(mId, mLayoutOrder.isSelected() ? 0 : 1, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					// Flips only when state is 1, so the view changes only after the server
					// accepts the request; on any other state the toast shows and the flag stays
					// as it was.
					mLayoutOrder.setSelected(mLayoutOrder.isSelected() ? false : true);
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
				// The loading dialog is closed before the toast, and the pin flag is left
				// unchanged.
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
