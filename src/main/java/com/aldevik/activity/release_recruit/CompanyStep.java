/*
 * Runs the company-information step of the multi-step recruit-posting flow: it gathers company
 * name, region, street, address, profile, two responsible people and at least one uploaded image,
 * and calls the next-step listener only after validation passes. Typing a name starts a server
 * search, and picking a suggestion copies that company into the public fields and widgets; init
 * does the same from a CompanyInfo. Region, street, people and photo results come back through
 * onActivityResult, which the host must forward, using request codes 0–3 and 1001–1003. Images
 * live in two shared structures: mPhotos, the grid list that always ends with an "Add" entry, and
 * mPaths, which maps each displayed URL to its server path and which check joins into mImages.
 * initContent must run before init, a suggestion pick or an upload result, because it creates
 * mPhotos and mAdapter.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.AddAccountActivity;
import com.aldevik.activity.CitysActivity;
import com.aldevik.activity.StreetActivity;
import com.aldevik.adapter.ReleaseRecruitCompanyAdapter;
import com.aldevik.adapter.SearchCompanyAdapter;
import com.aldevik.bean.CompanyImage;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.SearchCompany;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布招聘-企业信息页
 * 
 */
public class CompanyStep extends ReleaseRecruitStep implements View.OnClickListener {

	/** 编辑框: 企业名称 **/
	private AutoCompleteTextView mEtName;
	/** 布局: 所在区域 **/
	private LinearLayout mLayoutArea;
	/** 文本框: 所在区域 **/
	private TextView mTvArea;
	/** 布局: 街道 **/
	private LinearLayout mLayoutStreet;
	/** 文本框: 街道 **/
	private TextView mTvStreet;
	/** 编辑框: 具体地址 **/
	private DeleteEditText mEtAddress;
	/** 编辑框: 企业简介 **/
	private DeleteEditText mEtProfile;
	/** 按钮: 语音输入 **/
	private Button mBtnVoice;
	/** 布局: 账号 **/
	private LinearLayout mLayoutAccount;
	/** 按钮: 添加账号按钮 **/
	private Button mBtnAccount;
	/** 布局: 安置负责人 **/
	private LinearLayout mLayoutPrice;
	/** 文本框: 安置负责人 **/
	private TextView mTvPrice;
	/** 布局: 结算负责人 **/
	private LinearLayout mLayoutAccountants;
	/** 文本框: 结算负责人 **/
	private TextView mTvAccountants;
	/** 宫格视图: 图片展示 **/
	private GridView mGvDisplay;

	/** 企业ID **/
	public String mId;
	/** 企业名称 **/
	public String mName;
	/** 省份ID **/
	public int mProviceId;
	/** 省份名称 **/
	public String mProviceName;
	/** 城市ID **/
	public int mCityId;
	/** 城市名称 **/
	public String mCityName;
	/** 区域ID **/
	public int mAreaId;
	/** 区域名称 **/
	public String mAreaName;
	/** 街道ID **/
	public int mStreetId;
	/** 街道名称 **/
	public String mStreetName;
	/** 地址 **/
	public String mAddress;
	/** 企业简介 **/
	public String mContent;
	/** 安置负责人ID **/
	public int mPriceId;
	/** 安置负责人名称 **/
	public String mPriceName;
	/** 结算负责人ID **/
	public int mAccountantsId;
	/** 结算负责人名称 **/
	public String mAccountantsName;
	/** 企业图片服务器路径(逗号分隔) **/
	public String mImages;

	/** 图片上传的服务器路径键/值对集合 **/
	private Map<String, String> mPaths = new HashMap<String, String>();
	/** 上次搜索的企业名称 **/
	private String mLastSearchCompanyName;
	/** 当前搜索的企业列表 **/
	private List<SearchCompany> mSearchCompanies = new ArrayList<SearchCompany>();
	/** 当前搜索的企业名称列表 **/
	private List<String> mSearchCompanyNames = new ArrayList<String>();
	/** 企业图片本地路径 **/
	private String mPhotoLocalPath;
	/** 图片路径 **/
	private String mPhotoPath;
	/** 图片名称 **/
	private String mPhotoName;
	/** 请求: 搜索企业信息 **/
	private JsonObjectRequest mRequest;
	/** 图片适配器 **/
	private ReleaseRecruitCompanyAdapter mAdapter;
	/** 图片列表 **/
	private List<String> mPhotos;
	/** 企业搜索适配器 **/
	private SearchCompanyAdapter<String> mSearchCompanyAdapter;

	public CompanyStep(ReleaseRecruitActivity activity, Context context, View contentRootView) {
		super(activity, context, contentRootView);
	}

	@Override
	public void initViews() {
		// Each cast must match the view type declared in the layout, otherwise a
		// ClassCastException is thrown when the step is built.
		mEtName = (AutoCompleteTextView) findViewById(R.id.release_recruit_company_et_name);
		mLayoutArea = (LinearLayout) findViewById(R.id.release_recruit_company_layout_area);
		mTvArea = (TextView) findViewById(R.id.release_recruit_company_tv_area);
		mLayoutStreet = (LinearLayout) findViewById(R.id.release_recruit_company_layout_street);
		mTvStreet = (TextView) findViewById(R.id.release_recruit_company_tv_street);
		mEtAddress = (DeleteEditText) findViewById(R.id.release_recruit_company_et_address);
		mEtProfile = (DeleteEditText) findViewById(R.id.release_recruit_company_et_profile);
		mBtnVoice = (Button) findViewById(R.id.release_recruit_company_btn_voice);
		mLayoutAccount = (LinearLayout) findViewById(R.id.release_recruit_company_layout_account);
		mBtnAccount = (Button) findViewById(R.id.release_recruit_company_btn_account);
		mLayoutPrice = (LinearLayout) findViewById(R.id.release_recruit_company_layout_place);
		mTvPrice = (TextView) findViewById(R.id.release_recruit_company_tv_place);
		mLayoutAccountants = (LinearLayout) findViewById(R.id.release_recruit_company_layout_accountants);
		mTvAccountants = (TextView) findViewById(R.id.release_recruit_company_tv_accountants);
		mGvDisplay = (GridView) findViewById(R.id.release_recruit_company_gv_display);
	}

	@Override
	public void initEvents() {
		mLayoutArea.setOnClickListener(this);
		mLayoutStreet.setOnClickListener(this);
		mBtnVoice.setOnClickListener(this);
		mBtnAccount.setOnClickListener(this);
		mLayoutPrice.setOnClickListener(this);
		mLayoutAccountants.setOnClickListener(this);
		// Picking a suggestion overwrites every company field, including the two people and the
		// images, with the data of the found company.
		mEtName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is used as the index into mSearchCompanies and is bounds-checked, so
				// an id outside the current list is ignored.
				int index = (int) id;
				if (index >= 0 && index < mSearchCompanies.size()) {
					SearchCompany company = mSearchCompanies.get(index);
					mId = company.getId();
					mName = company.getName();
					mProviceId = company.getProviceId();
					mProviceName = company.getProviceName();
					mCityId = company.getCityId();
					mCityName = company.getCityName();
					mAreaId = company.getAreaId();
					mAreaName = company.getAreaName();
					mStreetId = company.getStreetId();
					mStreetName = company.getStreetName();
					mAddress = company.getAddress();
					mContent = company.getContent();
					mPriceId = company.getPriceId();
					mPriceName = company.getPriceName();
					mAccountantsId = company.getAccountantsId();
					mAccountantsName = company.getAccountantsName();

					// The image list is rebuilt with "Add" first, and each image is inserted at
					// index 0, so "Add" stays last and images appear in reverse order. For
					// example, images A then B give [B, A, Add]. mPaths gets each URL with its
					// server path, and check later uses it.
					mPhotos.clear();
					mPaths.clear();
					mPhotos.add("Add");
					for (CompanyImage image : company.getImages()) {
						mPhotos.add(0, image.getUrl());
						mPaths.put(image.getUrl(), image.getPath());
					}

					// Builds "province-city-area", skipping empty parts, then drops the trailing
					// dash. For example, province P, an empty city and area R give "P-R-", which
					// becomes "P-R". If all three are empty the text stays empty.
					StringBuffer area = new StringBuffer();
					if (!EmptyUtil.isEmpty(mProviceName)) {
						area.append(mProviceName).append("-");
					}
					if (!EmptyUtil.isEmpty(mCityName)) {
						area.append(mCityName).append("-");
					}
					if (!EmptyUtil.isEmpty(mAreaName)) {
						area.append(mAreaName).append("-");
					}
					if (area.length() > 0) {
						area.deleteCharAt(area.length() - 1);
					}
					mTvArea.setText(area);
					mTvStreet.setText(mStreetName);
					mEtAddress.setText(mAddress);
					mEtProfile.setText(mContent);
					mTvPrice.setText(mPriceName);
					mTvAccountants.setText(mAccountantsName);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		// Every text change, including programmatic setText such as the one in init, calls
		// searchCompany, which itself skips empty or unchanged text.
		mEtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchCompany();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void initContent() {
		// The add-account row is shown only when the stored user type is exactly "1".
		mLayoutAccount.setVisibility("1".equals(DataManager.getInstance(mContext).getUserType()) ? View.VISIBLE : View.GONE);
		// mPhotos starts with only the "Add" entry. After this it is changed in place and followed
		// by notifyDataSetChanged, never reassigned.
		mPhotos = new ArrayList<String>();
		mPhotos.add("Add");
		mAdapter = new ReleaseRecruitCompanyAdapter(mContext, this, mPhotos);
		mGvDisplay.setAdapter(mAdapter);
		// Suggestions show mSearchCompanyNames, which searchCompany refills in step with
		// mSearchCompanies so that a row index maps to its company.
		mSearchCompanyAdapter = new SearchCompanyAdapter<String>(mContext, R.layout.listitem_search_company, mSearchCompanyNames);
		mEtName.setAdapter(mSearchCompanyAdapter);
	}

	@Override
	public void next() {
		// check also stores the trimmed name, address and profile and builds mImages, so those
		// fields are current only after a successful next.
		if (check()) {
			mOnNextListener.onNext();
		}
	}

	@Override
	public void onClick(View v) {
		// The request codes 0–3 used below must match the cases handled in onActivityResult.
		switch (v.getId()) {
			// 地区-可进入省市区街道选择
			case R.id.release_recruit_company_layout_area:
				mActivity.startActivityForResult(new Intent(mContext, CitysActivity.class), 0);
				break;

			// 街道-需要区域ID
			case R.id.release_recruit_company_layout_street:
				// An mAreaId of 0 means no area has been picked, and the street picker needs an
				// area id to list streets.
				if (mAreaId != 0) {
					Intent intent = new Intent(mContext, StreetActivity.class);
					intent.putExtra("id", mAreaId);
					mActivity.startActivityForResult(intent, 1);
				} else {
					Toast.makeText(mContext, "请选择区域", Toast.LENGTH_SHORT).show();
				}
				break;

			// 语音识别
			case R.id.release_recruit_company_btn_voice:
				mActivity.startVoice(mEtProfile);
				break;

			// 账号
			case R.id.release_recruit_company_btn_account:
				Intent intent = new Intent(mContext, AddAccountActivity.class);
				// This screen is started with startActivity, not for a result, so nothing comes
				// back to onActivityResult from it.
				intent.putExtra("back", true);
				mContext.startActivity(intent);
				break;

			// 安置负责人
			case R.id.release_recruit_company_layout_place:
				Intent placeIntent = new Intent(mContext, PriceOrAccountantsPeopleActivity.class);
				// The same picker serves both roles. type 0 is used with request code 2 and type 1
				// with code 3, and each returns "id" and "name" extras.
				placeIntent.putExtra("type", 0);
				mActivity.startActivityForResult(placeIntent, 2);
				break;

			// 结算负责人
			case R.id.release_recruit_company_layout_accountants:
				Intent accountIntent = new Intent(mContext, PriceOrAccountantsPeopleActivity.class);
				accountIntent.putExtra("type", 1);
				mActivity.startActivityForResult(accountIntent, 3);
				break;
		}
	}

	/**
	 * 初始化企业信息
	 * 
	 * @param mCompanyInfo
	 *            企业信息
	 */
	public void init(CompanyInfo mCompanyInfo) {
		// Mirrors the suggestion handler, but it also writes the name into mEtName, which fires
		// the text watcher and therefore a search.
		mId = mCompanyInfo.getId();
		mName = mCompanyInfo.getName();
		mProviceId = mCompanyInfo.getProviceId();
		mProviceName = mCompanyInfo.getProviceName();
		mCityId = mCompanyInfo.getCityId();
		mCityName = mCompanyInfo.getCityName();
		mAreaId = mCompanyInfo.getAreaId();
		mAreaName = mCompanyInfo.getAreaName();
		mStreetId = mCompanyInfo.getStreetId();
		mStreetName = mCompanyInfo.getStreetName();
		mAddress = mCompanyInfo.getAddress();
		mContent = mCompanyInfo.getContent();
		mPriceId = mCompanyInfo.getPriceId();
		mPriceName = mCompanyInfo.getPriceName();
		mAccountantsId = mCompanyInfo.getAccountantsId();
		mAccountantsName = mCompanyInfo.getAccountantsName();

		mPhotos.clear();
		mPaths.clear();
		mPhotos.add("Add");
		// getPhotos and getPhotoUrls are read with the same index, so the URL list must be at
		// least as long as the path list or an IndexOutOfBoundsException is thrown.
		for (int i = 0; i < mCompanyInfo.getPhotos().size(); i++) {
			mPhotos.add(0, mCompanyInfo.getPhotoUrls().get(i));
			mPaths.put(mCompanyInfo.getPhotoUrls().get(i), mCompanyInfo.getPhotos().get(i));
		}

		mEtName.setText(mName);
		StringBuffer area = new StringBuffer();
		if (!EmptyUtil.isEmpty(mProviceName)) {
			area.append(mProviceName).append("-");
		}
		if (!EmptyUtil.isEmpty(mCityName)) {
			area.append(mCityName).append("-");
		}
		if (!EmptyUtil.isEmpty(mAreaName)) {
			area.append(mAreaName).append("-");
		}
		if (area.length() > 0) {
			area.deleteCharAt(area.length() - 1);
		}
		mTvArea.setText(area);
		mTvStreet.setText(mStreetName);
		mEtAddress.setText(mAddress);
		mEtProfile.setText(mContent);
		mTvPrice.setText(mPriceName);
		mTvAccountants.setText(mAccountantsName);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 检查公司信息<br>
	 * 
	 * @return true:填写合法,可进行下一步;<br>
	 *         false:填写不合法,不进行下一步
	 */
	private boolean check() {
		// Rules are checked in a fixed order; the first failing rule shows its toast and result
		// stays false.
		boolean result = false;
		mName = mEtName.getText().toString().trim();
		mAddress = mEtAddress.getText().toString().trim();
		mContent = mEtProfile.getText().toString().trim();
		if (EmptyUtil.isEmpty(mName)) {
			Toast.makeText(mContext, "请填写企业名称", Toast.LENGTH_SHORT).show();
		} else if (mProviceId == 0 && mCityId == 0 && mAreaId == 0) {
			Toast.makeText(mContext, "请选择所在区域", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(mAddress)) {
			Toast.makeText(mContext, "请填写具体地址", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(mContent)) {
			Toast.makeText(mContext, "请填写企业简介", Toast.LENGTH_SHORT).show();
			// 判断是否选择了负责人
		} else if (mPriceId == 0) {
			Toast.makeText(mContext, "请选择安置负责人", Toast.LENGTH_SHORT).show();
		} else if (mAccountantsId == 0) {
			Toast.makeText(mContext, "请选择结算负责人", Toast.LENGTH_SHORT).show();
			// 判断是否拍摄了照片或上传了图片
		} else if (mPaths.size() >= 1) {
			// 将路径字符串进行拼接
			StringBuffer buffer = new StringBuffer();
			// HashMap iteration order is unspecified, so the order of paths in mImages need not
			// match the grid. For example, paths "a" and "b" may give "a,b" or "b,a".
			for (String path : mPaths.values()) {
				buffer.append(path).append(",");
			}
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			mImages = buffer.toString();
			result = true;
		} else {
			Toast.makeText(mContext, "请添加企业图片", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 添加图片
	 */
	public void addPhoto() {
		// Camera and album results come back later through onActivityResult.
		PhotoDialog dialog = new PhotoDialog(mContext);
		dialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
			@Override
			public void onClick(PhotoDialog.Type type) {
				switch (type) {
					case CAMERA:
						// The camera file's directory and name are kept in fields, because case
						// 1002 locates the captured file at mPhotoPath + mPhotoName; the name has
						// no extension and comes from an MD5 of the current time.
						mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
						mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
						PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
						break;

					case ALBUM:
						PhotoUtil.intentToAlbum(mContext);
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 删除图片
	 * 
	 * @param path
	 *            路径
	 */
	public void removePhoto(String path) {
		// Removal is by the display string, the same key used in mPaths, so the grid and mImages
		// stay consistent.
		mPhotos.remove(path);
		mPaths.remove(path);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 返回
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result stays null for codes 0–3 and for unknown codes, so the status switch below runs
		// only for the photo codes.
		PhotoUtil.ActivityResult result = null;
		switch (requestCode) {
			// 所在区域
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					// Each code extra must be a numeric string; a missing or non-numeric value
					// makes parseInt throw, and a null data Intent throws before that.
					mProviceId = Integer.parseInt(data.getStringExtra("p_code"));
					mCityId = Integer.parseInt(data.getStringExtra("c_code"));
					mAreaId = Integer.parseInt(data.getStringExtra("area_code"));
					mTvArea.setText(data.getStringExtra("name"));
					// 重置街道
					mStreetId = 0;
					mStreetName = null;
					mTvStreet.setText(null);
				}
				break;

			// 街道
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					// A missing "id" extra gives 0, which check treats as not chosen for the two
					// responsible people.
					mStreetId = data.getIntExtra("id", 0);
					mStreetName = data.getStringExtra("name");
					mTvStreet.setText(mStreetName);
				}
				break;

			// 安置负责人
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					mPriceId = data.getIntExtra("id", 0);
					mPriceName = data.getStringExtra("name");
					mTvPrice.setText(mPriceName);
				}
				break;

			// 结算负责人
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					mAccountantsId = data.getIntExtra("id", 0);
					mAccountantsName = data.getStringExtra("name");
					mTvAccountants.setText(mAccountantsName);
				}
				break;

			// 相册
			case 1001:
				result = PhotoUtil.onAlbumResult(mActivity, requestCode, resultCode, data);
				break;

			// 相机
			case 1002:
				result = PhotoUtil.onCameraResult(mActivity, requestCode, resultCode, data, mPhotoPath + mPhotoName);
				break;

			// 裁剪
			case 1003:
				// A crop result still reports failures through the toasts, but the SUCCESS branch
				// acts only on codes 1001 and 1002, so a successful crop uploads nothing.
				result = PhotoUtil.onCropResult(mActivity, requestCode, resultCode, data);
				break;
		}
		if (result != null) {
			switch (result.getResult()) {
				// 返回错误
				case ERROR:
					Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
					break;

				// 没有数据
				case NO_DATA:
					Toast.makeText(mContext, "未找到此图片资源", Toast.LENGTH_SHORT).show();
					break;

				// 取消
				case CANCEL:
					Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
					break;

				// SD卡不可用
				case SD_UNAVAILABLE:
					Toast.makeText(mContext, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
					break;

				// 没有读取SD卡权限
				case NO_PERMISSION:
					Toast.makeText(mContext, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
					break;

				// 成功
				case SUCCESS:
					switch (requestCode) {
						// 相册
						// 相机
						case 1001:
						case 1002:
							// The picked or captured file path comes from the "_path" entry of the
							// result data.
							mPhotoLocalPath = result.getData().getString("_path");
							// 根据路径对原始图片进行压缩
							Bitmap bitmap = decodeAndResizeFile(new File(mPhotoLocalPath));
							if (bitmap == null) {
								Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
								break;
							}
							// 在扩展存储卡重新生成图片文件
							mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
							// A fresh ".jpg" name replaces the camera name in mPhotoPath and
							// mPhotoName, so the compressed copy never overwrites the source file.
							mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".jpg";
							FileUtil.createDirFile(mContext, mPhotoPath);
							FileUtil.createNewFile(mContext, mPhotoPath + mPhotoName);
							// 存储压缩后的图片到扩展SD卡
							mPhotoLocalPath = mPhotoPath + mPhotoName;
							// The bitmap is stored as JPEG at quality 80, and that saved copy, not
							// the original, is what gets uploaded.
							ImageUtil.saveBitmapToLocation(mContext, bitmap, mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
							// 上传图片
							uploadImage(mPhotoLocalPath);
							break;
					}
					break;
			}
		}
	}

	/**
	 * 根据文件路径对图片进行压缩
	 * 
	 * @param file
	 *            图片文件
	 * @return 返回压缩后的图片<br>
	 *         如果返回为空，有可能文件不存在或返回出错
	 */
	private Bitmap decodeAndResizeFile(File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// 文件已找到
			if (fis != null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// The bounds flag is cleared again before decoding, so a full sampled bitmap is
				// returned and the sample size depends only on file length, not on pixel size.
				op.inJustDecodeBounds = true;
				// 根据文件大小(KB)决定采样率
				double Filesize = file.length() / 1024;
				op.inSampleSize = 1;
				if (Filesize > 0 && Filesize <= 500) {
					op.inSampleSize = 1;
				} else if (Filesize > 500 && Filesize <= 1536) {
					op.inSampleSize = 2;
				} else if (Filesize > 1536 && Filesize <= 3072) {
					op.inSampleSize = 4;
				} else {
					op.inSampleSize = 6;
				}
				op.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(fis, null, op);
				return bitmap;
			}
		} catch (Exception e) {
		} finally {
			// The stream is closed on every path, and any exception during opening or decoding
			// ends in the null return below.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 根据企业名称在服务器端查找公司信息进行补全显示
	 */
	private void searchCompany() {
		// Empty text and a repeat of the last searched text are skipped, which keeps repeated
		// watcher calls from sending duplicate requests.
		String content = mEtName.getText().toString().trim();
		if (EmptyUtil.isEmpty(content) || content.equals(mLastSearchCompanyName)) {
			return;
		}
		mLastSearchCompanyName = content;
		// The previous in-flight search is cancelled, so a slower older response does not replace
		// the suggestions for newer text.
		if (mRequest != null) {
			mRequest.cancel();
		}
		mRequest = RequestManager.getInstance(mContext).searchCompany(content, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				// The lists are replaced only for state 1 with an "items" array; any other
				// response leaves the previous suggestions in place.
				if (result.optInt("state") == 1) {
					JSONArray array = result.optJSONArray("items");
					if (array != null) {
						mSearchCompanies.clear();
						mSearchCompanyNames.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							// 获取图片列表
							List<CompanyImage> images = new ArrayList<CompanyImage>();
							JSONArray imageArray = object.optJSONArray("images");
							if (imageArray != null) {
								for (int j = 0; j < imageArray.length(); j++) {
									JSONObject imageObject = imageArray.optJSONObject(j);
									CompanyImage image = new CompanyImage(imageObject.optInt("id"), imageObject.optString("imgurl_str"), imageObject.optString("imgurl"));
									images.add(image);
								}
							}
							// 由于worker可能为null，因此需要进行如下处理
							JSONObject worker = object.optJSONObject("worker");
							// With no worker object the two people default to id 0 and a null
							// name, so check will demand that both be picked by hand.
							int priceId = 0;
							String priceName = null;
							int accountantsId = 0;
							String accountantsName = null;
							if (worker != null) {
								priceId = worker.optInt("anzhi_userid");
								priceName = worker.optString("anzhi_truename");
								accountantsId = worker.optInt("jiesuan_userid");
								accountantsName = worker.optString("jiesuan_truename");
							}
							// 根据企业数据创建对象
							SearchCompany company = new SearchCompany(object.optString("huangyeid"), object.optString("companyname"), object.optInt("firstid"), object.optString("firstname"),
									object.optInt("secondid"), object.optString("secondname"), object.optInt("thirdid"), object.optString("thirdname"), object.optInt("fourid"),
									object.optString("fourname"), object.optInt("cityid"), object.optString("address"), object.optString("content"), priceId, priceName, accountantsId, accountantsName, images);
							// Companies and names are appended together, keeping the two lists
							// index-aligned for the item-click handler.
							mSearchCompanies.add(company);
							mSearchCompanyNames.add(company.getName());
							// 输入框有焦点时刷新并显示下拉列表
							if (mEtName.hasFocus()) {
								// While the field has focus, the adapter is recreated and the
								// dropdown shown once per item, so the list grows visibly as items
								// are parsed.
								mSearchCompanyAdapter = new SearchCompanyAdapter<String>(mContext, R.layout.listitem_search_company, mSearchCompanyNames);
								mEtName.setAdapter(mSearchCompanyAdapter);
								mEtName.showDropDown();
							}
						}
					}
				}
			}

			@Override
			public void onReLogin() {
				// A search that needs a new login sends the user through ReLogin; search errors
				// leave the suggestions unchanged.
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 *            图片路径
	 */
	private void uploadImage(final String path) {
		// Every callback below dismisses this dialog, so it never stays open after an upload ends.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).uploadCompanyImage(new File(path), new RequestCallBack<String>() {
			@Override
			public void onResult(String result) {
				mLoadingDialog.dismiss();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("state") == 1) {
						String imgpath = object.optString("imgpath");
						mPaths.put("file://" + path, imgpath);
						// Inserting at index 0 keeps the "Add" entry last; a state other than 1
						// adds nothing and shows no message.
						mPhotos.add(0, "file://" + path);
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON takes the same path as a network error,
					// dismissing the dialog and showing the upload-failed toast.
					onError(e.getMessage());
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
				Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
