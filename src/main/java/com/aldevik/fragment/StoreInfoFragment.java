/*
 * Shows and edits a store's profile. When the view is created it requests the profile from the
 * server, and StoreInfoCallback fills the views through initContent. City, phone number and head
 * image are picked in other activities, whose results come back through onActivityResult and
 * update the views and secondCode. The confirm button runs checkOver, and if both required fields
 * are filled, upInfo sends every field while SaveInfoCallback handles the reply. Whether city and
 * address can be edited depends on the stored "owner" flag.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CitysActivity;
import com.aldevik.activity.HeadActivity;
import com.aldevik.activity.ModifyPhoneActivity;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;
import com.aldevik.tool.UploadImageTask;
import com.aldevik.view.CircularImage;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 门店信息面板
 */
public class StoreInfoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreate, before any view or request exists; both callbacks read it to show toasts.
	 */
	Context context;
	private RelativeLayout mRvpnoneLayout, mRvnetcityLayout, mRvnetrowLayout;
	private EditText mEtFZname, mEtnetrow;
	private TextView mTvLianxiren,mTvNetName, mTvPhoneNum, mTvnetcity, mTvupdatesure;
	private RadioGroup mRGSex;

	// 网点所在城市的id
	private String secondCode;
	private CircularImage mCImage;

	/**
	 * Written by SexCheckedListener. initContent checks a radio button, which fires that listener,
	 * so after loading this holds "男" or "女".
	 */
	String sex = "";// sex用于判断性别的选择

	private String facePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Stored before super.onCreate so the views, the requests and the callbacks all see the
		// host activity.
		context = this.getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_store_info, null);
		initView(v);
		// The load starts only after initView has run, because StoreInfoCallback later calls
		// initContent, which writes into those views.
		getInfoFromNet();
		return v;
	}

	// 初始化控件
	private void initView(View v) {
		mRvpnoneLayout = (RelativeLayout) v.findViewById(R.id.rv_netphone);
		mRvnetcityLayout = (RelativeLayout) v.findViewById(R.id.rv_netcity);
		mRvnetrowLayout = (RelativeLayout) v.findViewById(R.id.rv_netrow);
		
		mTvNetName = (TextView) v.findViewById(R.id.net_name);
		mEtFZname = (EditText) v.findViewById(R.id.net_fzhname);
		mTvPhoneNum = (TextView) v.findViewById(R.id.net_phone);
		mTvnetcity = (TextView) v.findViewById(R.id.net_city);
		mEtnetrow = (EditText) v.findViewById(R.id.net_row);
		mTvupdatesure = (TextView) v.findViewById(R.id.tv_updatesure);
		mCImage = (CircularImage) v.findViewById(R.id.head_imageview);

		mRGSex = (RadioGroup) v.findViewById(R.id.rg_sex);
		mTvLianxiren = (TextView) v.findViewById(R.id.lianxren);

		mRvpnoneLayout.setOnClickListener(this);
		mTvupdatesure.setOnClickListener(this);
		mCImage.setOnClickListener(this);

		// Only an owner gets click listeners on the city and address rows. Anyone else sees the
		// contact label changed and the address field disabled.
		if (sp.getBoolean("owner")) {
			mRvnetcityLayout.setOnClickListener(this);
			mRvnetrowLayout.setOnClickListener(this);
		}else{
			mTvLianxiren.setText("联  系  人");
			mEtnetrow.setEnabled(false);
		}
		mRGSex.setOnCheckedChangeListener(new SexCheckedListener(this));
	}

	/**
	 * Fills the views from the profile object. Missing keys become empty strings through
	 * optString, so a missing sex checks the women button. The city text joins three name levels
	 * with dashes, e.g. "A-B-C", or "--" when all three are absent.
	 */
	final void initContent(JSONObject obj) {
		ImageLoaderDownloader.getInstance(context).displayImage(obj.optString("face"),
				mCImage, BaseApplication.getInstance().mHeadMore);

		// 性别的获取，

		if (obj.optString("sex").equals("男")) {
			mRGSex.check(R.id.rb_man);
		} else {
			mRGSex.check(R.id.rb_women);
		}
		mEtFZname.setText(obj.optString("truename"));
		mTvNetName.setText(obj.optString("name"));
		mTvPhoneNum.setText(obj.optString("mobile"));
		mTvnetcity.setText(obj.optString("firstname") + "-" + obj.optString("secondname") + "-" + obj.optString("thirdname"));
		mEtnetrow.setText(obj.optString("address"));

		// 城市id
		obj.optString("firstid");
		// The third-level id is kept in secondCode, and upInfo later sends it as cityid.
		secondCode = obj.optString("thirdid");
	}

	// 获取门面信息
	private void getInfoFromNet() {
		RequestParams params = new RequestParams();
		// A GET that carries only the token, with a 60-second timeout (60 * 1000 ms).
		params.setUrl(ApiUrls.MENDIAN_INFO).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token")).setTimeout(60 * 1000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				StoreInfoFragment.class,
				new RequestAsyncTask(context, params, new StoreInfoCallback(this),new LoadingDialog(context)));
	}

	/**
	 * Returns false and shows one toast for the first empty required field. The contact name is
	 * checked before the phone, so the phone toast never appears while the name is empty.
	 */
	private boolean checkOver() {
		boolean isOk = true;
		if (TextUtils.isEmpty(mEtFZname.getText().toString())) {
			isOk = false;
			Toast.makeText(this.context, "小主，您又调皮了，负责人不能为空哦", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(mTvPhoneNum.getText().toString())) {
				isOk = false;
				Toast.makeText(this.context, "小主，您又调皮了，电话不能为空哦", Toast.LENGTH_SHORT).show();
			}
		}
		return isOk;
	}

	// 更新信息请求
	private void upInfo() {
		RequestParams params = new RequestParams();
		// Free text (name, sex, address) is URL-encoded with the platform default charset. Mobile
		// is sent as is, phone is always empty, and cityid is whatever secondCode last held, from
		// the loaded profile or the city picker.
		params.setUrl(ApiUrls.SAVE_MENDIAN_INFO)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("truename", URLEncoder.encode(mEtFZname.getText().toString()))
				.addParams("sex", URLEncoder.encode(sex))
				.addParams("mobile", mTvPhoneNum.getText().toString())
				.addParams("phone", "")
				.addParams("face", facePath)
				.addParams("cityid", secondCode)
				.addParams("address", TextUtils.isEmpty(mEtnetrow.getText().toString())?"":URLEncoder.encode(mEtnetrow.getText().toString()))
				.setTimeout(60 * 1000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				StoreInfoFragment.class,
				new RequestAsyncTask(context, params, new SaveInfoCallback(this), new LoadingDialog(context)));
	};

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg2 != null) {
			if (1 == arg0) {
				mTvnetcity.setText(arg2.getStringExtra("pname"));
				// The picked city code replaces the loaded third-level id, so the next save sends
				// the new city.
				secondCode = arg2.getStringExtra("code");
				arg2.getStringExtra("pcode");
			}
			if (4 == arg0) {
				mTvPhoneNum.setText(arg2.getStringExtra("outs"));
			}
			if(Constants.INTENT_HEAD_CODE==arg0){
				if (arg2 != null) {
				AppUtils appUtils = new AppUtils();
				Bundle extras = arg2.getExtras();
				// The picked image arrives as a Bitmap in the "data" extra. It is compressed and
				// saved as basehead.jpg in the directory from getfile_path(5), then that same file
				// is uploaded.
				Bitmap photo = extras.getParcelable("data");
				photo = appUtils.compressImage(photo);
				appUtils.savePhotoToSDCard(photo, appUtils.getfile_path(5),
						"basehead.jpg");
				uploadPicture("basehead.jpg", appUtils.getfile_path(5) + "/"
						+ "basehead.jpg");
				}
			}
		}
	}

	/**
	 * Shows the image at path in the round view only if the file exists; otherwise the current
	 * image stays.
	 */
	public void showPicture(String path) {
		File file = new File(path);
		if (file.exists()) {
			Bitmap bt = BitmapFactory.decodeFile(path);
			mCImage.setImageBitmap(bt);
		}
	}

	// 上传头像图片
	public void uploadPicture(String fileName, String filePath) {

		// The file goes under the form field mendian_face, together with the token and a "name"
		// parameter of that same value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", sp.getString("token"));
		params.put("name", "mendian_face");
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("mendian_face", new File(filePath));
		UploadImageTask execute = new UploadImageTask(this.context,
				ApiUrls.MENDIANHEAD, params, files, fileName,
				new LoadingDialog(context), filePath, "mendian_face", null);
		execute.execute();
	}

	@Override
	public void onClick(View v) {
		// Only owners get clicks on the city row, so the rv_netcity case runs only for them. The
		// address row has a listener but no case here, so clicking it does nothing.
		switch (v.getId()) {
		case R.id.rv_netcity:
			Intent intent = new Intent(context, CitysActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_updatesure:
			if (checkOver()) {
				upInfo();
			}
			break;
		case R.id.rv_netphone:
			Intent it = new Intent(context, ModifyPhoneActivity.class);
			it.putExtra("title", "手机号");
			it.putExtra("id", 2);
			startActivityForResult(it, 4);
			break;
		case R.id.head_imageview:
			 startActivityForResult(new Intent(context,HeadActivity.class).putExtra("isHead", 5), Constants.INTENT_HEAD_CODE);
			 // Passing 0, 0 turns off the transition animation when the head picker opens.
			 getActivity().overridePendingTransition(0, 0);
			break;
		}
	}
}
