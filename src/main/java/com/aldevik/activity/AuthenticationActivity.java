/*
 * Handles ID card verification: it fetches the current card image and review status, shows them,
 * and picks which buttons appear from the passed and state values. Tapping the card area or the
 * reset button opens HeadActivity to take a picture. The result of that screen uploads a fixed
 * file path, and the sure button submits the card for review.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;
import com.aldevik.tool.UploadImageTask;
import com.aldevik.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mIvIdentityCard;
	private TextView mTvtitle;
	private ImageButton mIback;
	public DisplayImageOptions mHeadMore;
	TextView mTvCard ;
	ImageView  mIvCardState;

	private LinearLayout mLLBtn;
	private Button mBtnReSetBtn;
	Button mBtnSure;
	/**
	 * Sends a GET carrying only the token and shows a LoadingDialog; the callback receives this
	 * activity.
	 */
	private void getImageFormNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.FINANCE_CERTIF_IDCARD).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token"))
				.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(BaseInfoActivity.class,
				new RequestAsyncTask(context, params, new AuthenticationImageCallback(this), new LoadingDialog(context)));
	}
	RelativeLayout mRlCard;
	/**
	 * Reads the "item" object; getJSONObject throws when it is missing, and any exception is
	 * printed and ignored. With passed 1 and state 1 every button is hidden and the card is
	 * disabled. With passed 1 and any other state both buttons show. With passed 0 or 2 only reset
	 * shows, and other passed values leave visibility unchanged.
	 */
	final void getImageList(JSONObject json) {
		try {
			JSONObject object =json.getJSONObject("item");
			String img = ((object.optString("img")));
			int passed = object.optInt("passed");
			int state =object.optInt("state");//认证状态 审核中的时候页面数据不可改 
			
			// An empty img shows the bg_photo placeholder instead of calling the loader.
			if (img.equals("")) {
				mIvIdentityCard.setImageDrawable(getResources().getDrawable(R.drawable.bg_photo));
			} else {
				ImageLoaderDownloader.getInstance(context).displayImage(img, mIvIdentityCard, // 设置图片
						initHeadOptions(R.drawable.bg_photo));
			}
			mTvCard.setText(AppUtils.getZizhiState(passed, mIvCardState));
			stateInt = passed;
			if(passed ==1){
				if(state==1){
					mLLBtn.setVisibility(View.GONE);
					mBtnSure.setVisibility(View.GONE);
					mBtnReSetBtn.setVisibility(View.GONE);
					mRlCard.setEnabled(false);
				}else{
					mBtnSure.setVisibility(View.VISIBLE);
					mBtnReSetBtn.setVisibility(View.VISIBLE);
					mLLBtn.setVisibility(View.VISIBLE);
					mRlCard.setEnabled(true);
				}
			}else if(passed==0||passed==2){
				mLLBtn.setVisibility(View.VISIBLE);
				mBtnSure.setVisibility(View.GONE);
				mBtnReSetBtn.setVisibility(View.VISIBLE);
				mRlCard.setEnabled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the last passed value written by getImageList.
	 */
	private int stateInt;

	/**
	 * Caches in memory and on disk, subsamples by powers of two, fades in over 300 ms and decodes
	 * as ARGB_8888. resId is shown while the image is loading, when the URI is empty and when
	 * loading fails. Each call also stores the built options in mHeadMore.
	 */
	private DisplayImageOptions initHeadOptions(int resId) {

		Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(resId).showImageOnFail(resId).showImageOnLoading(resId);

		mHeadMore = builder.build();

		return mHeadMore;
	}

	private void sure() {// 认証審査

		RequestParams params = new RequestParams();
		// The submit request carries only the token.
		params.setUrl(ApiUrls.FINANCE_SURE_CERTIF_IDCARD).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(BaseInfoActivity.class, new RequestAsyncTask(context, params,
				new AuthenticationSubmitCallback(this), new LoadingDialog(context)));

	}

	public void showPicture(String image_path, String type) {
		// Decodes the file at full size, and only when it exists; a missing file leaves the
		// current image.
		if (new File(image_path).exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(image_path);
			mIvIdentityCard.setImageBitmap(bitmap);
		}
	}

	/**
	 * Posts the token and name=filetype as form fields, with the file keyed by filetype.
	 */
	public void uploadPicture(final String fileName, final String filetype, final String path, ImageView mImageView) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", sp.getString("token"));
		params.put("name", filetype);
		final HashMap<String, File> files = new HashMap<String, File>();
		files.put(filetype, new File(path));
		UploadImageTask uploadTask = new UploadImageTask(context,
				ApiUrls.ANTHENTICATION_UP, params, files,
				fileName, new LoadingDialog(context),
				path, filetype, mImageView);
		uploadTask.execute();// 验证
		// Written right after the task is started, whatever the upload's outcome.
		sp.putString("psdVerifyState", "待审核");
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("身份认证");
		getImageFormNet();
	}

	@Override
	protected void initViews() {
		mBtnSure = (Button) findViewById(R.id.id_title_get);
		mBtnReSetBtn = (Button) findViewById(R.id.resetSubmit_btn);
		mIvIdentityCard = (ImageView) findViewById(R.id.iv_identity_card);
		mRlCard = (RelativeLayout) findViewById(R.id.rl_card);
		mTvCard = (TextView) findViewById(R.id.tv_card);
		mIback = (ImageButton) findViewById(R.id.ib_topbar_back);
		mTvtitle = (TextView) findViewById(R.id.tv_topbar_title);
		mIvCardState = (ImageView) findViewById(R.id.iv_iscompleteCard);
		mLLBtn = (LinearLayout) findViewById(R.id.btn_id_sure);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored, so any result that returns data triggers the upload. The
		// file is read from getfile_path(5) plus "/identitycard.jpg".
		if (data != null) {
			switch (requestCode) {
			case Constants.INTENT_IDENTITYCARD_CODE:// 图片来源于本地相册或者摄像机 身份证正面

				uploadPicture("identitycard.jpg", "idcard", new AppUtils().getfile_path(5) + "/"
						+ "identitycard.jpg", mIvIdentityCard);
				break;

			}
		}
	}

	@Override								 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_topbar_back:
			finish();
			break;
		case R.id.id_title_get:
			sure();
			break;
		case R.id.resetSubmit_btn:
		case R.id.rl_card:
			// The reset button and the card area both open HeadActivity with isHead 2, using the
			// request code that onActivityResult handles.
			startActivityForResult(new Intent(context, HeadActivity.class).putExtra("isHead", 2), Constants.INTENT_IDENTITYCARD_CODE);
			overridePendingTransition(0, R.anim.zoom_exit);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mBtnReSetBtn.setOnClickListener(this);
		mRlCard.setOnClickListener(this);
	}

}
