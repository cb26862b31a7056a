/*
 * Shows the user's identity-card verification state and lets them upload a new card photo. On
 * start, initContent fetches the current record through getCardList, and getItemJson uses the
 * returned passed and state values to show or hide the controls. Tapping the card area or the
 * reset button opens a camera/album chooser in addPhoto. onActivityResult then decodes the chosen
 * image at reduced size, saves it as a JPEG and passes that file to UpPictureNet. The camera
 * output location is shared through mPhotoPath and mPhotoName, so those fields must not change
 * between launching the camera and receiving its result.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.constants.Constants;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *身份认证
 * */
public class CardCertificationActivity extends BindActivity implements View.OnClickListener {
	/**标题*/
	@Bind(id=R.id.title_Content)
	private TextView mTvTitle;
	
	/** 返回按钮 */
	@Bind(id=R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	
	/**手持身份证照布局*/
	@Bind(id=R.id.card_rl_card)
	@OnClick
	private RelativeLayout mRlUpCard;
	
	/**重新上传*/
	@Bind(id=R.id.card_btn_reset)
	@OnClick
	private Button mBtnReset;
	
	/**确定*/
	@Bind(id=R.id.card_btn_sure)
	@OnClick
	private Button mBtnSure;
	
	/**状态显示*/
	@Bind(id=R.id.card_tv_renzheng)
	private TextView mTvState;
	
	/**状态显示*/
	@Bind(id=R.id.card_iv_ic)
	private ImageView mIvState;
	
	/**身份证照片*/
	@Bind(id=R.id.card_iv_certification)
	private ImageView mIvCard;
	
	/**认证布局*/
	@Bind(id=R.id.card_ll_verify)
	private LinearLayout mLlVerify;
	
	
	/**
	 * Directory for the camera output, set in addPhoto just before the camera launches and read
	 * back in onActivityResult to find the shot; it is then reassigned to the directory of the
	 * re-encoded JPEG.
	 */
	private String mPhotoPath;
	/**
	 * Camera output file name, without an extension, joined to mPhotoPath to form the full path;
	 * it is replaced by the saved JPEG's name once a picture succeeds.
	 */
	private String mPhotoName;
	
	/**本地存储的图片URL*/
	private String mPhotoLocalPath;
	
	/**0:白色状态 显示布局，1:通过身份认证 ，2:未通过增加认证状态*/
	private int cardPassed;
	
	/**标识请求图片类*/
	private String type;
	
	/** 自定义进度条 **/
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_card_certification;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("身份认证");
		mLoadingDialog = new LoadingDialog(mContext);
		// Loads the current verification record as soon as the screen opens, so the controls
		// reflect the server state before the user acts.
		getCardList();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnReset.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mRlUpCard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_Imback:
				finish();
				break;
			// Reset and the card layout share one branch: both set the upload type to "idcard",
			// which is later sent by UpPictureNet with the image.
			case R.id.card_btn_reset:		
			case R.id.card_rl_card:
				type = "idcard";
				addPhoto();
				break;
			case R.id.card_btn_sure:
				finish();
				break;

			default:
				break;
		}
	}
	
	/**
	 * 上传照片
	 * */
	public void addPhoto() {
		PhotoDialog mPhotoDialog = new PhotoDialog(mContext);
		mPhotoDialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
					@Override
					public void onClick(PhotoDialog.Type type) {
						switch (type) {
							case CAMERA:
								mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
								// Uses the MD5 of the current millisecond time as a unique name,
								// so a new shot never overwrites an earlier one.
								mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
								PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
								
								break;
							case ALBUM:
								PhotoUtil.intentToAlbum(mContext);
								break;
							default:
								break;
						}
					}
				});
		mPhotoDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null for any request code other than the three handled here, which skips all
		// result handling below.
		PhotoUtil.ActivityResult activityResult = null;
		switch (requestCode) {
			case 1001:
				activityResult = PhotoUtil.onAlbumResult(mActivity, requestCode, resultCode, data);
				break;
			case 1002:
				// Passes the full camera path assembled in addPhoto; if either field has changed
				// since the camera launched, the wrong file is looked up.
				activityResult = PhotoUtil.onCameraResult(mActivity, requestCode, resultCode, data, mPhotoPath + mPhotoName);
				break;
			case 1003:
				activityResult = PhotoUtil.onCropResult(mActivity, requestCode, resultCode, data);
				break;
			default:
				break;
		}
		
		if (activityResult != null) {
			switch (activityResult.getResult()) {
				case ERROR:
					Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
					break;
				case NO_DATA:
					Toast.makeText(mContext, "未找到此图片资源", Toast.LENGTH_SHORT).show();
					break;
				case CANCEL:
					Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
					break;
				case SD_UNAVAILABLE:
					Toast.makeText(mContext, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
					break;
				case NO_PERMISSION:
					Toast.makeText(mContext, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
					break;
				case SUCCESS:
					switch (requestCode) {
						// With no break here, album results (1001) fall into the camera branch, so
						// both take the same decode, save and upload path.
						case 1001:
						
						case 1002:
							// The library returns the picked or captured file's path under the
							// "_path" key of the result data.
							mPhotoLocalPath = activityResult.getData().getString("_path");
							Bitmap mBitmap = decodeAndResizeFile(new File(mPhotoLocalPath));
							if (mBitmap == null) {
								Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
								break;
							}
							//根据图片的MD5值存储图片，
							mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
							// Unlike the camera name, this one gets a ".jpg" suffix because the
							// bitmap is written back as JPEG at quality 80.
							mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".jpg";
							FileUtil.createDirFile(mContext, mPhotoPath);
							FileUtil.createNewFile(mContext, mPhotoPath + mPhotoName);
							mPhotoLocalPath = mPhotoPath + mPhotoName;
							//更新到SD卡中
							ImageUtil.saveBitmapToLocation(mContext, mBitmap, mPhotoLocalPath, Bitmap.CompressFormat.JPEG,
									80);
							// Uploads the re-encoded copy rather than the original, so the server
							// receives the downsampled image.
							UpPictureNet(type, mPhotoLocalPath);
							break;
						case 1003:
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			
		}
		
	}
	/****
	 * 按比例压缩图片
	 * ***/
	private Bitmap decodeAndResizeFile(File mPhotoLocalPath) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(mPhotoLocalPath);
			if (is != null) {
				Bitmap mBitmap = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;// 设置为只读取大小信息，这样不至于OOM
				// The size is counted in whole kilobytes using integer division before it becomes
				// a double. For example, a 2048 KB file falls in the range above 1536 and up to
				// 3072, so inSampleSize is 4. A file under 1024 bytes gives 0 and lands in the
				// final else branch, which sets 6.
				double Filesize = mPhotoLocalPath.length() / 1024;
				options.inSampleSize = 1;
				if (Filesize > 0 && Filesize <= 500) {
					options.inSampleSize = 1;
				} else if(Filesize > 500 && Filesize <= 1024 * 1.5) {
					options.inSampleSize = 2;
				} else if(Filesize > 1024 * 1.5 && Filesize <= 1024 * 3) {
					options.inSampleSize = 4;
				} else {
					options.inSampleSize = 6;
				}
				options.inJustDecodeBounds = false;
				
				// Decodes using the chosen sample size, so each side shrinks by that factor; a
				// factor of 4 gives about one sixteenth of the pixels.
				mBitmap = BitmapFactory.decodeStream(is, null, options);
				return mBitmap;
			}
		} catch (Exception e) {
			
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when the file cannot be opened or decoding throws, because the exception is
		// swallowed; the caller treats null as a failure and shows a toast.
		return null;
	}

	
	/***
	 * 请求身份认证图片
	 */
	private void getCardList() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getCardList(new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject json) {

				// A response state of 1 means success; any other value only shows a failure toast
				// and leaves the layout as inflated.
				switch (json.optInt("state")) {
				case 1:
								mLoadingDialog.dismiss();
							    getItemJson(json);
								break;
				default:
								mLoadingDialog.dismiss();
								Toast.makeText(mContext, "获取认证信息失败", Toast.LENGTH_LONG).show();
								break;

				}
		
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String msg) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
		});

	}
	
	/**解析身份认证数据*/
	private void getItemJson(JSONObject json){

		try {
			    String cardUrl = json.getJSONObject("item").optString("img");
			    // passed decides which controls are shown below, and state further separates the
			    // passed case.
			    cardPassed = json.getJSONObject("item").optInt("passed");//0：未过去认证
			    int  state = json.getJSONObject("item").optInt("state");//状态 1:审核中 0：白色
			    mTvState.setText(Utils.getZizhiState(cardPassed,mIvState));

				if (!TextUtils.isEmpty(cardUrl)) {
				    ImageManager.getInstance(mContext).showBaseInfoCard(mIvCard, cardUrl);
				}else {
					mIvCard.setImageDrawable(getResources().getDrawable(R.drawable.bg_card_certifi));
				}
			   
			    
			    // When passed is 1 and state is 1, all upload controls are hidden and the card
			    // area is disabled; passed 1 with any other state keeps everything available.
			    if (cardPassed == 1) {
			    	/*** 0:白色状态 显示布局，1:通过身份认证*/
			    	if (state == 1) {
			    		mLlVerify.setVisibility(View.GONE);
						mBtnSure.setVisibility(View.GONE);
						mBtnReset.setVisibility(View.GONE);
						mRlUpCard.setEnabled(false);
					}else {
						mLlVerify.setVisibility(View.VISIBLE);
						mBtnSure.setVisibility(View.VISIBLE);
						mBtnReset.setVisibility(View.VISIBLE);
						mRlUpCard.setEnabled(true);
					}
					
				} else if(cardPassed == 0 || cardPassed == 2){
						mLlVerify.setVisibility(View.VISIBLE);
						mBtnSure.setVisibility(View.GONE);
						mBtnReset.setVisibility(View.VISIBLE);
						mRlUpCard.setEnabled(true);
				}

		} catch (Exception e) {
			
		}
	}
	
	/***
	 * 上传服务器
	 *path图片路径
	 */
	private void UpPictureNet(String type,String path) {
		mLoadingDialog.show();
		// Sends the type chosen in onClick together with the saved JPEG file.
		RequestManager.getInstance(mContext).sendAuthenticationUp(type, new File(path),new RequestCallBack<String>() {

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResult(String result) {
            	try {
                    JSONObject json = new JSONObject(result);
                    switch (json.optInt("state")) {
                        case 1:
                        		mLoadingDialog.dismiss();
    					    	// On success, the image view is reloaded from the server's
    					    	// returned imgpath instead of the local file.
    					    	ImageManager.getInstance(mContext).showBaseInfoCard(mIvCard, json.optString("imgpath"));
    							break;
                        default:
                        		mLoadingDialog.dismiss();
                        		Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
                        		break;
    					
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
                }
            }
        });
	}
}
