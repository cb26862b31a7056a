/*
 * Shows and edits the user's profile: on start it fetches the profile from the server and fills
 * the views, then lets the user change name, sex, area, address, phone and avatar before sending
 * them back. Area and phone come back from other screens through onActivityResult under request
 * codes 1 and 4. The avatar path runs from PhotoDialog to the camera or album, through PhotoUtil
 * result handling, local downscaling and JPEG re-encoding, to an upload whose response refreshes
 * the avatar. mSex and mAreaCode are filled from the fetched profile and changed by the radio
 * group and area picker, and sendUpdataInfo sends them as they stand.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.aldevik.view.CircularImage;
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

import org.json.JSONObject;

/**
 * 个人资料管理
 */
public class MeBaseActivity extends BindActivity implements View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.base_info_phone_Layout)
	@OnClick
	private RelativeLayout mRlPhone;
	@Bind(id = R.id.base_info_net_City)
	@OnClick
	private RelativeLayout mRlNetAddressname;

	@Bind(id = R.id.base_info_tv_update_sure)
	@OnClick
	private TextView mTvUpdateSure;

	@Bind(id = R.id.base_info_tv_phone_Num)
	private TextView mTvPhone;
	@Bind(id = R.id.base_info_tv_net_City)
	private TextView mTvNetAddress;

	@Bind(id = R.id.baseinfo_head_iv)
	@OnClick
	private CircularImage mImageHead;
	@Bind(id = R.id.base_info_net_Name)
	private TextView mTvNetName;

	@Bind(id = R.id.base_info_et_address_name)
	private EditText mEtAddressName;
	@Bind(id = R.id.base_info_et_charge_name)
	private EditText mEtChargeName;
	@Bind(id = R.id.base_info_sex_group)
	private RadioGroup mRadioGroup;
	@Bind(id = R.id.base_info_radio_sex_male)
	private RadioButton mRadioMale;
	@Bind(id = R.id.base_info_radio_sex_female)
	private RadioButton mRadioFemale;

	/**
	 * Sex text sent on update; it starts empty and is set by the radio group listener, which also
	 * fires when getBaseInfo checks a button, so after a successful load it holds one of the two
	 * values.
	 */
	private String mSex = "";

	/**
	 * Area code sent on update; taken from the profile's thirdid and replaced by the area_code
	 * returned from CitysActivity.
	 */
	private String mAreaCode;

	private LoadingDialog mLoadingDialog;

	/**
	 * Directory and file name of the photo; for a camera shot they must survive until
	 * onActivityResult builds the capture path from them, and after processing they name the
	 * compressed JPEG.
	 */
	private String mPhotoPath;
	private String mPhotoName;
	/**
	 * Path of the image currently being processed; it ends as the compressed file that is
	 * uploaded.
	 */
	private String mPhotoLocalPath;

	protected int getContentView() {
		return R.layout.activity_me_base;
	}

	protected Activity getActivity() {
		return this;
	}

	protected void initContent() {
		mTvTitle.setText("个人信息");
		// The dialog must exist before getBaseInfoNet, which shows it at once.
		mLoadingDialog = new LoadingDialog(mContext);
		getBaseInfoNet();

	}

	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mRlPhone.setOnClickListener(this);
		mRlNetAddressname.setOnClickListener(this);
		mTvUpdateSure.setOnClickListener(this);
		mImageHead.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.base_info_radio_sex_male) {
					mSex = "男";
				} else {
					mSex = "女";
				}
			}
		});
	}

	 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		// 个人信息的头像点击
		case R.id.baseinfo_head_iv:
			addPhoto();
			break;
		// 修改绑定手机号点击事件
		case R.id.base_info_phone_Layout:
			// Request code 4 pairs with the case in onActivityResult, which reads the new number
			// from the outs extra; the current number goes out in the phone extra.
			startActivityForResult(
					new Intent(mContext, RegistValidationActivity.class)
							.putExtra("isFlag", true).putExtra("phone",
									mTvPhone.getText().toString().trim()), 4);
			break;
		// 省市区点击事件
		case R.id.base_info_net_City:
			// Request code 1 pairs with the area case in onActivityResult.
			startActivityForResult(
					new Intent(mContext, CitysActivity.class), 1);
			break;
		case R.id.base_info_tv_update_sure:
			sendUpdataInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户基本信息接口
	 */
	private void getBaseInfoNet() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getBaseInfo(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// Only state 1 fills the views; any other state just closes the dialog
						// with no message.
						switch (result.optInt("state")) {
						// 请求成功提示
						case 1:
							getBaseInfo(result.optJSONObject("items"));
							break;
						}
					}

					 
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					 
					public void onError(String str) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 拿到基本信息
	 * 
	 * @param optJSONObject
	 */
	private void getBaseInfo(JSONObject optJSONObject) {
		// optString returns an empty string for missing keys, so absent fields show as blank text.
		ImageManager.getInstance(mContext).showBaseInfohead(mImageHead,
				optJSONObject.optString("face"));
		mTvNetName.setText(optJSONObject.optString("name"));
		mEtChargeName.setText(optJSONObject.optString("truename"));
		mTvPhone.setText(optJSONObject.optString("mobile"));

		mAreaCode = optJSONObject.optString("thirdid");
		// Example: firstname A, secondname B and thirdname C display as A-B-C, while only the
		// third level's id is kept for the update.
		mTvNetAddress.setText(optJSONObject.optString("firstname") + "-"
				+ optJSONObject.optString("secondname") + "-"
				+ optJSONObject.optString("thirdname"));
		mEtAddressName.setText(optJSONObject.optString("address"));
		// Any value other than exactly 男, empty included, selects female.
		if (optJSONObject.optString("sex").equals("男")) {
			mRadioGroup.check(R.id.base_info_radio_sex_male);
		} else {
			mRadioGroup.check(R.id.base_info_radio_sex_female);
		}
	}

	/**
	 * 发送修改资料数据
	 */
	private void sendUpdataInfo() {
		mLoadingDialog.show();
		// Sex and area code come from fields rather than views, so they reflect the last load,
		// radio change or area pick.
		RequestManager.getInstance(mContext).sendBaseInfo(
				mEtChargeName.getText().toString().trim(),
				mSex,
				mTvPhone.getText().toString().trim(), mAreaCode,
				mEtAddressName.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {

					 
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					 
					public void onError(String str) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();
					}

					 
					// The server's msg is shown whatever its state; unlike the fetch, the state is
					// not checked here.
					public void onResult(JSONObject result) {
						Toast.makeText(mContext, result.optString("msg"),
								Toast.LENGTH_SHORT).show();
						mLoadingDialog.dismiss();
					}
				});
	}

	/** 添加头像方法调用PhotoDialog */
	public void addPhoto() {
		PhotoDialog dialog = new PhotoDialog(mContext);
		dialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
			@Override
			public void onClick(PhotoDialog.Type type) {
				switch (type) {
				case CAMERA:// 相机取得照片，并剪切
					// A new name, the MD5 of the current time, is chosen per shot; the camera
					// result finds the capture at mPhotoPath + mPhotoName.
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis()
							+ "");
					PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
					break;
				case ALBUM:// 相册选择照片，并剪切
					PhotoUtil.intentToAlbum(mContext);
					break;
				}
			}
		});
		dialog.show();
	}

	// 根据请求码判断返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ar stays null for codes 1 and 4 and for unknown codes, so those return after their own
		// handling.
		PhotoUtil.ActivityResult ar = null;
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				mTvNetAddress.setText(data.getStringExtra("name"));
				mAreaCode = data.getStringExtra("area_code");
			}
			break;
		case 4:
			// Here result code 4, not RESULT_OK, marks a changed phone number.
			if (resultCode == 4) {
				mTvPhone.setText(data.getStringExtra("outs"));
			}
			break;
		case 1001:
			ar = PhotoUtil.onAlbumResult(mActivity, requestCode, resultCode,
					data);
			break;
		case 1002:
			ar = PhotoUtil.onCameraResult(mActivity, requestCode, resultCode,
					data, mPhotoPath + mPhotoName);
			break;
		// Crop results report errors, cancels and permission problems, but on SUCCESS nothing is
		// uploaded because the inner switch handles only 1001 and 1002.
		case 1003:
			ar = PhotoUtil.onCropResult(mActivity, requestCode, resultCode,
					data);
			break;
		default:
			break;
		}
		if (ar == null) {
			return;
		}
		switch (ar.getResult()) {
		case ERROR:
			Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
			break;
		case NO_DATA:
			Toast.makeText(mContext, "未找到此图片资源", Toast.LENGTH_SHORT).show();
			break;
		case CANCEL:
			Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
			break;
		case SUCCESS:
			switch (requestCode) {
			case 1002:// 图片来自相机
			case 1001:// 图片来自相册
				// 拿到图片本地缓存路径
				mPhotoLocalPath = ar.getData().getString("_path");
				// 进行图片压缩处理
				Bitmap bitmap = decodeAndResizeFile(new File(mPhotoLocalPath));
				// A null bitmap means the file could not be opened or decoded.
				if (bitmap == null) {
					Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
					break;
				}
				// 获取图片要存放在本地的路径----下面是用到了时间戳获取图片唯一标识，并以该唯一标识为图片名称
				mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
				// A fresh timestamp name with a .jpg suffix gives the compressed copy its own
				// file, separate from the source image.
				mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "")
						+ ".jpg";
				// 创建新的文件
				FileUtil.createDirFile(mContext, mPhotoPath);// 生成文件夹
				FileUtil.createNewFile(mContext, mPhotoPath + mPhotoName);// 生成文件
				mPhotoLocalPath = mPhotoPath + mPhotoName;
				// 压缩后的照片保存到新文件中
				ImageUtil.saveBitmapToLocation(mContext, bitmap,
						mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
				// 把压缩后的图片上传到服务器
				UpHeadNet(mPhotoLocalPath);
				break;
			}
			break;
		case NO_PERMISSION:
			Toast.makeText(mContext, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
			break;
		case SD_UNAVAILABLE:
			Toast.makeText(mContext, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	// 相片压缩方法
	private Bitmap decodeAndResizeFile(File file) {
		FileInputStream input = null;
		try {
			input = new FileInputStream(file);
			if (input == null) {
				return null;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The flag is cleared again before the only decode, so the stream is read once and
			// real pixels are returned.
			opts.inJustDecodeBounds = true;
			// 图片大小
			double fileSize = file.length() / 1024;// 得到图片的大小
			opts.inSampleSize = 1;// 不缩放
			// 根据文件大小进行不同比例的压缩
			if (fileSize > 0 && fileSize <= 500) {
				opts.inSampleSize = 1;
			} else if (fileSize > 500 && fileSize <= 1536) {
				opts.inSampleSize = 2;
			} else if (fileSize > 1536 && fileSize <= 3072) {
				opts.inSampleSize = 4;
			} else {
				opts.inSampleSize = 6;
			}
			opts.inJustDecodeBounds = false;
			// decodeStream returns null when the data cannot be decoded; any exception also yields
			// null, and finally closes the stream on every path.
			Bitmap bitmap = BitmapFactory.decodeStream(input, null, opts);
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The parameter shadows the field of the same name; the upload callback receives raw text and
	 * parses it itself.
	 */
	private void UpHeadNet(String mPhotoLocalPath) {
		mLoadingDialog.show();
		File file = new File(mPhotoLocalPath);
		RequestManager.getInstance(mContext).SendUpBaseHead(
				file, new RequestCallBack<String>() {

					 
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					 
					public void onError(String str) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG)
								.show();
					}

					 
					public void onResult(String result) {
						mLoadingDialog.dismiss();
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							Toast
									.makeText(mContext, obj.optString("msg"),
											Toast.LENGTH_SHORT).show();
							// Only state 1 replaces the avatar with the server's imgpath; a
							// response that is not JSON is caught and logged, after the dialog is
							// already dismissed.
							switch (obj.optInt("state")) {
							case 1:
								ImageManager.getInstance(mContext)
										.showBaseInfohead(mImageHead,
												obj.optString("imgpath"));
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
}
