/*
 * Drives a form screen for composing a job posting, which can start fresh, be restored from a
 * locally saved copy, be loaded from a draft, or be loaded by id for editing an existing posting.
 * Views are bound in initViews and wired in setListener. initContent fills them, choosing its
 * branch from the intent extras isDraftBox, zhaopinid and title, and it hands draft and edit
 * loading to PublishZpHelper. Choices such as job type, area, highlights and rebate rules come
 * back from child screens through onActivityResult, with the display text kept in a view and the
 * matching code kept in that view's tag. On publish, checkNull validates, initParams collects
 * every field into RequestParams, and PublishZpHelper.submit sends it; saveDataToback stores the
 * same params as JSON under publishPost, which initHisCominfo can later read back.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.FilterableListAdapter;
import com.aldevik.database.InfoRepository;
import com.aldevik.info.ComLightInfo;
import com.aldevik.info.CompanyInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;
import com.aldevik.tool.PublishZpHelper;
import com.aldevik.tool.TakeItemActivity;
import com.aldevik.tool.UploadImageTask;
import com.aldevik.view.CustomDialog;
import com.aldevik.view.DeleteEditText;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles its own clicks; onClick dispatches on view id for every row and button registered in
 * setListener.
 */
public class PublishZpInfoActivity extends BaseActivity implements
		View.OnClickListener {
	RadioButton mRbsexmale;
	RadioButton mRbsexfemale;
	private RelativeLayout mRlMoney;
	private RelativeLayout mRlPostStyle;///岗位类型
	private TextView mTvPostStyle;///岗位类型
	private Button mBtnPublish;
	private EditText mETMoneyMax;///最高工资
	private TextView mTvTitle;///标题
	private ImageButton mImBack;///返回
	private RadioGroup mRGSex;//性别
	RadioButton mRbSexAny;//不限
	private EditText mEtAgemin;///年龄
	private EditText mETAgeMax;//最大年龄
	private EditText mEtMoneymin;//最低工资
	private RelativeLayout mRlPostRequest; ///岗位要求
	private TextView mTvPostRequest; ///岗位要求
	TextView mTvComIntro; ///企业简介
	private RelativeLayout mRlComIntro; ///企业简介
	private RelativeLayout mRlArea;///区域
	TextView mTvArea; ///区域
	private RelativeLayout mRlComLight;///企业亮点
	private TextView mTvComLight; ///企业亮点
	private DeleteEditText mEtPostName;///岗位标题
	private DeleteEditText mEtPeople;//人数
	private DeleteEditText mEtName;//发布人
	private TextView mTvMoneys; ///返费金额
	AutoCompleteTextView mEtComName;//企业名称
	DeleteEditText mEtComSimName;//公司简称
	EditText mEtAreaDetail;///详细地址
	private DeleteEditText mEtPhone;//手机号
	/**
	 * Holds the rebate and settlement fields under the key names used in initBundle; it stays null
	 * until initBundle runs or the rebate screen returns a bundle, and initParams copies it only
	 * when non-null.
	 */
	private Bundle mBundleMoney;
	private CheckBox mCheckAgree;//同意条款
	/**
	 * Sent as the sex parameter and forwarded to the rebate screen; it starts as the any-sex
	 * label.
	 */
	String sex = "不限";
	/**
	 * These request codes are matched in onActivityResult alongside the literal codes 2, 3 and 5
	 * and Constants.INTENT_HEAD_CODE; case labels in one switch must all differ, so a clash stops
	 * compilation.
	 */
	private final int ENTRY_REQUEST = 17;///岗位要求
	private final int COM_INTRO = 18;///企业简介
	private final int MONEYS = 19;///返费金额
	/**
	 * Posting id read from the loaded JSON; when it is non-empty, initHisCominfo rebuilds
	 * highlight codes from names, and it is passed to every submit call.
	 */
	private String mStrzhaopinid;
	ArrayList<CompanyInfo> mListCom = new ArrayList<CompanyInfo>();
	Handler mHandler2 = new PublishZpInfoClearHandler(this);
	// 公司名称模糊查询适配器
	FilterableListAdapter<String> mAdapterLike = null;
	/**
	 * Backing list for the company-name suggestion adapter created in initComName.
	 */
	ArrayList<String> listCOM = new ArrayList<String>();
	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mRGSex.setOnCheckedChangeListener(new PublishZpInfoSexCheckListener(this));
		mRlMoney.setOnClickListener(this);
		mRlPostStyle.setOnClickListener(this);
		mRlPostRequest.setOnClickListener(this);
		mRlComIntro.setOnClickListener(this);
		mBtnPublish.setOnClickListener(this);
		mRlArea.setOnClickListener(this);
		mRlComLight.setOnClickListener(this);
		mIvComPic.setOnClickListener(this);
		findViewById(R.id.publish_baozhan).setOnClickListener(this);
		mEtPostName.setOnFocusChangeListener(new PublishZpInfoFocusListener(this));
		mEtComName.addTextChangedListener(new ComNameTextWatcher(this));
		initComName();
	}

	/**
	 * Binds listCOM as the suggestion source through a FilterableListAdapter with the
	 * item_comname_like row layout, and registers the listener that handles a picked suggestion.
	 */
	private void initComName() {
		// 设置模糊查询适配器
		mAdapterLike = new FilterableListAdapter<String>(context,
				R.layout.item_comname_like, listCOM);
		mEtComName.setAdapter(mAdapterLike);
		mEtComName.setOnItemClickListener(new PublishZpInfoItemClickListener(this));

	}

	@Override
	protected void initContent() {
		// Prefills contact name and phone from stored preferences; a restored or loaded posting
		// may overwrite both in initHisCominfo.
		mEtName.setText(sp.getString("name")); 
		mEtPhone.setText(sp.getString("phone"));
		// Any exception in the branches below, including a JSONException from unparsable saved
		// text, is printed and swallowed, leaving whatever fields were already set.
		try {
			if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
				mTvTitle.setText("发布招聘");
			} else {
				mTvTitle.setText(getIntent().getStringExtra("title"));
			}
			// Three cases: a draft id loads through getZpDraftinfos, no id restores the last
			// locally saved form, and an id outside the draft box is an edit of an existing
			// posting.
			if(getIntent().getBooleanExtra("isDraftBox", false)){
				new PublishZpHelper(context).getZpDraftinfos(
						getIntent().getStringExtra("zhaopinid"));
			} else {
				if (TextUtils.isEmpty(getIntent().getStringExtra("zhaopinid"))) {
					String strInfo = sp.getString("publishPost");
					// If publishPost does not hold valid JSON the constructor throws, so the clear
					// of Constants.addlistTemp below is skipped as well.
					initHisCominfo(new JSONObject(strInfo));
					Constants.addlistTemp.clear();
				} else {
					if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
						// Only this exact title changes the button label; other titles keep the
						// default label but still load through modifyInfos.
						if (getIntent().getStringExtra("title").equals("修改招聘")) {
							mBtnPublish.setText("提交修改");
						}
					}
					modifyInfos();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化公司信息
	 * @param json
	 */
	public void initHisCominfo(JSONObject json) {
		// Keys read here match those written by initParams and saveDataToback, so a saved form
		// round-trips. optString returns an empty string for a missing key, so absent fields clear
		// their views instead of throwing.
		initBundle(json);
		mStrzhaopinid = json.optString("zhaopinid");
		// Only the exact male or female labels select those buttons; any other value, including
		// empty, selects the any-sex button.
		if (json.optString("sex").equals("男")) {
			mRGSex.check(R.id.publish_sex_male);
		} else if (json.optString("sex").equals("女")) {
			mRGSex.check(R.id.publish_sex_female);
		} else {
			mRGSex.check(R.id.publish_sex_any);
		}
		mTvPostStyle.setText(json.optString("jobname"));
		// The tag keeps the job code that initParams sends as jobid, while the text is for display
		// only.
		mTvPostStyle.setTag(json.optString("jobid"));
		mEtPostName.setText(json.optString("title"));
		mEtPeople.setText(json.optString("renshu"));
		mETAgeMax.setText(json.optString("age2"));
		mEtAgemin.setText(json.optString("age1"));
		mETMoneyMax.setText(json.optString("gongzi2"));
		mEtMoneymin.setText(json.optString("gongzi1"));
		mTvPostRequest.setText(json.optString("content2"));
		logoUrl = json.optString("logo");
		mTvComLight.setText(json.optString("tags"));
		// With a posting id, highlight codes are rebuilt from the comma-separated names: each name
		// found at index j of the local highlight list adds j+3 and a comma. For example, names at
		// indexes 0 and 2 give 3,5, with the trailing comma kept. A name not found adds nothing,
		// and a name matching several entries adds each one.
		if (!TextUtils.isEmpty(mStrzhaopinid)) {
			ArrayList<ComLightInfo> listytem = new ArrayList<ComLightInfo>();
			InfoRepository.getInstance().getAllComlightInfoList(listytem);
			StringBuffer sb = new StringBuffer();
			String[] strfor = json.optString("tags").split(",");
			for (int i = 0; i < strfor.length; i++) {
				for (int j = 0 ;j < listytem.size() ;j++){
					if(strfor[i].equals(listytem.get(j).getName())){
						sb.append(j+3+",");
					}
				}

			}
			mTvComLight.setTag(sb.toString());
		} else {
			// Without a posting id the stored code string is used as it is.
			mTvComLight.setTag(json.optString("tagscode"));
		}
		mEtComName.setText(json.optString("companyname"));
		mEtComSimName.setText(json.optString("shortname"));
		mTvComIntro.setText(json.optString("content"));
		// Joins up to three area names, each followed by a space-dash-space separator, then drops
		// the last two characters. With first X and second Y it builds X - Y - and displays X - Y
		// with one trailing space. The area tag is set only when at least one name exists.
		StringBuffer sbaddress = new StringBuffer();
		if (!TextUtils.isEmpty(json.optString("firstname"))) {
			sbaddress.append(json.optString("firstname") + " - ");
		}
		if (!TextUtils.isEmpty(json.optString("secondname"))) {
			sbaddress.append(json.optString("secondname") + " - ");
		}
		if (!TextUtils.isEmpty(json.optString("thirdname"))) {
			sbaddress.append(json.optString("thirdname") + " - ");
		}
		if (!TextUtils.isEmpty(sbaddress)) {
			mTvArea.setText(sbaddress.toString().substring(0,sbaddress.toString().length()-2));
			mTvArea.setTag(json.optString("cityid"));
		}
		// Unless this is a republish, the detail address is editable only when the loaded address
		// is empty; for a republish its enabled state is left as it was.
		if(!getIntent().getBooleanExtra("respub", false)){
			if(TextUtils.isEmpty(json.optString("address"))){
				mEtAreaDetail.setEnabled(true);
			}else{
				mEtAreaDetail.setEnabled(false);
			}
		}
		mEtAreaDetail.setText(json.optString("address"));
		mEtName.setText(json.optString("contacter"));
		mEtPhone.setText(json.optString("mobile"));

		// The first two entries returned by getZpMoney are concatenated and rendered as HTML. The
		// tag keeps fanfei_type as a String here, whereas onActivityResult stores an int.
		String[] strMmoeny = AppUtils.getZpMoney(json);
		mTvMoneys.setText(Html.fromHtml(strMmoeny[0] + strMmoeny[1]));
		mTvMoneys.setTag(json.optString("fanfei_type"));
		// logo_str is the displayable image address loaded into mIvComPic, while logo is the value
		// that checkNull requires and initParams sends.
		logoUrlVisi = json.optString("logo_str");
		ImageLoaderDownloader.getInstance(context).displayImage(
				logoUrlVisi, mIvComPic,
				BaseApplication.getInstance().mImageOptions);
	}
	/**
	 * 初始化费用对象
	 * @param json
	 */
	private void initBundle(JSONObject json) {
		// Copies 23 rebate keys into a fresh bundle, replacing any earlier one; missing keys
		// become empty strings through optString. initParams later reads the same keys except
		// fanfei_type, which it takes from the rebate view's tag.
		String file[] = new String[] { "fanfei_type", "glmonth", "glday",
				"gljiesuan", "jiesuan", "day1", "pay1", "ruzhi1", "day2",
				"pay2", "ruzhi2", "day3", "pay3", "ruzhi3", "day1_woman",
				"pay1_woman", "ruzhi1_woman", "day2_woman", "pay2_woman",
				"ruzhi2_woman", "day3_woman", "pay3_woman", "ruzhi3_woman" };
		mBundleMoney = new Bundle();
		for (int i = 0; i < file.length; i++) {
			mBundleMoney.putString(file[i], json.optString(file[i]));
		}
	}

	@Override
	protected void initViews() {
		// Must run before setListener and initContent, which use these fields; each cast assumes
		// the layout id holds that widget type.
		mCheckAgree = (CheckBox) findViewById(R.id.publish_cb_agree);
		mTvTitle = (TextView) findViewById(R.id.titlebar_tv_title);
		mImBack = (ImageButton) findViewById(R.id.titlebar_ib_back);
		mRGSex = (RadioGroup) findViewById(R.id.publish_sex_rg);
		mRbsexmale = (RadioButton) findViewById(R.id.publish_sex_male);
		mRbsexfemale = (RadioButton) findViewById(R.id.publish_sex_female);
		mRbSexAny = (RadioButton) findViewById(R.id.publish_sex_any);
		mRlMoney = (RelativeLayout) findViewById(R.id.publish_rl_money);
		mEtPostName = (DeleteEditText) findViewById(R.id.publish_et_postname);
		mTvPostStyle = (TextView) findViewById(R.id.publish_tv_postStyle);
		mRlPostStyle = (RelativeLayout) findViewById(R.id.rl_postStyle);
		mEtPeople = (DeleteEditText) findViewById(R.id.publish_et_people);
		mEtAgemin = (EditText) findViewById(R.id.publish_et_AgeMin);
		mETAgeMax = (EditText) findViewById(R.id.publish_et_AgeMax);
		mEtMoneymin = (EditText) findViewById(R.id.publish_et_moneymin);
		mETMoneyMax = (EditText) findViewById(R.id.publish_et_moneymax);
		mTvPostRequest = (TextView) findViewById(R.id.publish_tv_postrequest);
		mRlPostRequest = (RelativeLayout) findViewById(R.id.rl_postrequest);
		mEtComName = (AutoCompleteTextView) findViewById(R.id.publish_et_comname);
		mEtComSimName = (DeleteEditText) findViewById(R.id.publish_et_comsimname);
		mTvComIntro = (TextView) findViewById(R.id.publish_tv_comintro);
		mRlComIntro = (RelativeLayout) findViewById(R.id.rl_comintro);
		mEtName = (DeleteEditText) findViewById(R.id.publish_et_namesend);
		mEtPhone = (DeleteEditText) findViewById(R.id.publish_et_phone);
		mBtnPublish = (Button) findViewById(R.id.publish_btn);
		mTvMoneys = (TextView) findViewById(R.id.publish_tv_returnmoney);
		mRlArea = (RelativeLayout) findViewById(R.id.rl_area);
		mTvArea = (TextView) findViewById(R.id.publish_tv_area);
		mEtAreaDetail = (EditText) findViewById(R.id.publish_et_areadetail);
		mRlComLight = (RelativeLayout) findViewById(R.id.rl_comlight);
		mTvComLight = (TextView) findViewById(R.id.publish_tv_comlight);
		mIvComPic = (ImageView) findViewById(R.id.publish_iv_pic);
	}

	/**
	 * logoUrl is the uploaded logo value that checkNull requires and initParams sends as logo;
	 * logoUrlVisi is the address used for display and sent as logo_str.
	 */
	private String logoUrl;
	private String logoUrlVisi;
	private ImageView mIvComPic;// 企业头像图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are applied only when the child returns a data intent; resultCode is never read,
		// and super is called only in that case too.
		if (data != null) {
			switch (requestCode) {

			// Display text is the parent name, a dash and the child name, while the tag stores the
			// code sent as jobid.
			case 3:///岗位类型
				mTvPostStyle.setText(data.getStringExtra("pname") + "-"
						+ data.getStringExtra("name"));
				mTvPostStyle.setTag(data.getStringExtra("code"));
				break;
			case 5:///区域
				mTvArea.setText(data.getStringExtra("pname"));
				mTvArea.setTag(data.getStringExtra("code"));
				break;
			case ENTRY_REQUEST:///岗位要求
				mTvPostRequest.setText(data.getStringExtra("content"));
				break;
			case COM_INTRO:///企业简介
				mTvComIntro.setText(data.getStringExtra("content"));
				break;
			case 2:
				// Case 2 is the highlights picker started from onClick; the text holds names, and
				// the tag holds the code string later passed back as key and sent as tagscode.
				mTvComLight.setText(data.getStringExtra("str"));
				mTvComLight.setTag(data.getStringExtra("code"));
				break;
			case MONEYS:///返费金额
				mTvMoneys.setText(data.getStringExtra("content"));
				// Falls back to 3 when the extra is absent, matching the default onClick sends;
				// the tag becomes an Integer here, and initParams passes the tag object as it is.
				// The returned bundle replaces mBundleMoney entirely, so a missing bundle extra
				// leaves it null and initParams then skips the rebate fields.
				mTvMoneys.setTag(data.getIntExtra("fanfei_type", 3));
				mBundleMoney = data.getBundleExtra("data");
				break;
			case Constants.INTENT_HEAD_CODE:
				// Uploads the file at the fixed path getfile_path(5)/headImag.jpg as the company
				// logo, without reading anything from data.
				upPictureFromNet("headImag.jpg", new AppUtils()
						.getfile_path(5)+"/"+"headImag.jpg");
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/// 从头像上传那边获取的图片///
	public void showPicture(String str, String imgUrl) {
		// Stores imgUrl as logoUrl, which satisfies the logo check in checkNull, and then shows
		// the local file at str as a preview only if that file exists. A missing file leaves the
		// old image in place, but logoUrl is still replaced.
		logoUrl = imgUrl;
		File file = new File(str);
		if (file.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(str);
			mIvComPic.setImageBitmap(bm);
		}
	}

	/**
	 * Edit mode means a non-draft intent that carries a posting id; it sets isedit before the
	 * dialog is shown and asks whether to abandon changes, while every other mode asks whether to
	 * save a draft. Button handling lives in the two listener classes, which receive this activity
	 * and the dialog.
	 */
	private void backDialog() {
		final CustomDialog backCustomDialog = new CustomDialog(context, 0);
		backCustomDialog.setTitle("提示");
		if (!getIntent().getBooleanExtra("isDraftBox", false)
				&& !TextUtils.isEmpty(getIntent().getStringExtra("zhaopinid"))) {
			isedit = true;
			backCustomDialog.setMessage("小主，编辑内容尚未提交。是否放弃？");
		} else {
			backCustomDialog.setMessage("小主，岗位内容尚未提交。是否存入草稿箱？");
		}
		backCustomDialog.setCanceledOnTouchOutside(false);
		backCustomDialog.setLeftBtn(0,"取消",new PublishZpInfoExitDialogListener(this,backCustomDialog));
		backCustomDialog.setRightBtn(0, "确认",new PublishZpInfoDraftDialogListener(this,backCustomDialog));
		backCustomDialog.show();
	}

	/**
	 * 检查信息的完整性
	 */
	private boolean checkNull() {
		// Checks run in order, and the first failure shows its toast and returns false, so only
		// one message appears per tap. The age and wage comparisons assume the fields hold decimal
		// text within int range, since parseInt throws NumberFormatException otherwise and nothing
		// here catches it.
		if (TextUtils.isEmpty(mTvMoneys.getText().toString())) {
			Toast.makeText(context, "返费不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtPostName.getText().toString())) {
			Toast.makeText(context, "岗位标题不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mTvPostStyle.getText().toString())) {
			Toast.makeText(context, "岗位类型不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtPeople.getText().toString())) {
			Toast.makeText(context, "人数不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtAgemin.getText().toString())) {
			Toast.makeText(context, "最小年龄不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mETAgeMax.getText().toString())) {
			Toast.makeText(context, "最大年龄不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (Integer.parseInt(mEtAgemin.getText().toString()) > Integer
				.parseInt(mETAgeMax.getText().toString())) {
			Toast.makeText(context, "最大年龄小于最小年龄", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtMoneymin.getText().toString())) {
			Toast.makeText(context, "最低工资不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mETMoneyMax.getText().toString())) {
			Toast.makeText(context, "最高工资不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (Integer.parseInt(mEtMoneymin.getText().toString()) > Integer
				.parseInt(mETMoneyMax.getText().toString())) {
			Toast.makeText(context, "最高工资小于最低工资", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mTvPostRequest.getText().toString())) {
			Toast.makeText(context, "入职要求不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(logoUrl)) {
			Toast.makeText(context, "岗位形象图没上传哦", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtComName.getText().toString())) {
			Toast.makeText(context, "企业名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtComSimName.getText().toString())) {
			Toast.makeText(context, "企业简介不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mTvArea.getText().toString())) {
			Toast.makeText(context, "工作区域不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if(TextUtils.isEmpty(mEtAreaDetail.getText().toString())){
			Toast.makeText(context, "详细地址不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (TextUtils.isEmpty(mEtName.getText().toString())) {
			Toast.makeText(context, "对接人姓名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
			Toast.makeText(context, "对接人电话不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!mCheckAgree.isChecked()) {
			Toast.makeText(context, "请先同意 《快聘通招聘服务协议》", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_ib_back:
			backDialog();
			break;
		case R.id.publish_rl_money:
			// Forwards the current rebate bundle, the rebate tag as text (or 3 when unset) and the
			// sex. fanfeiVisible is true for drafts and otherwise true only when there is no
			// posting id, so it is false only when editing an existing posting.
			startActivityForResult(
					new Intent(context, ReturnMoneyActivity.class)
							.putExtra("data", mBundleMoney)
							.putExtra(
									"fanfei_type",
									mTvMoneys.getTag() == null ? "3" : mTvMoneys
											.getTag().toString())
							.putExtra(
									"fanfeiVisible",
									getIntent().getBooleanExtra("isDraftBox", false) ? true
											: TextUtils.isEmpty(getIntent()
													.getStringExtra("zhaopinid")))
							.putExtra("sex", sex), MONEYS);
			break;
		case R.id.rl_postStyle:
			startActivityForResult(new Intent(context,
					PostStyleSelectActivity.class),
					3);
			break;
		case R.id.rl_postrequest:
			startActivityForResult(
					new Intent(context, PublishEditActivity.class).putExtra(
							"title", "入职要求").putExtra("content",
							mTvPostRequest.getText().toString()), ENTRY_REQUEST);
			break;
		case R.id.rl_comintro:
			startActivityForResult(
					new Intent(context, PublishEditActivity.class).putExtra(
							"title", "企业简介").putExtra("content",
							mTvComIntro.getText().toString()), COM_INTRO);
			break;
		case R.id.publish_btn:
			// submit receives true for a new posting and for a draft, and false only when editing
			// an existing posting id outside the draft box.
			if (checkNull()) {
				RequestParams params = initParams();
				if (TextUtils.isEmpty(getIntent().getStringExtra("zhaopinid"))) {
					new PublishZpHelper(context).submit(true, params,
							getIntent().getBooleanExtra("respub", false),
							mStrzhaopinid);
				} else {
					if (getIntent().getBooleanExtra("isDraftBox", false)) {
						// 草稿箱发布时带上草稿id
						params.addParams("boxid", getIntent().getStringExtra("zhaopinid"));
						new PublishZpHelper(context).submit(true, params,
								getIntent().getBooleanExtra("respub", false),
								mStrzhaopinid);
					} else {
						new PublishZpHelper(context).submit(false, params,
								getIntent().getBooleanExtra("respub", false),
								mStrzhaopinid);
					}
				}
			}
			break;
		case R.id.rl_area:
			startActivityForResult(
					new Intent(context, CitysActivity.class),
					5);
			break;
		case R.id.publish_iv_pic:
			// The result returns under Constants.INTENT_HEAD_CODE, which triggers the logo upload
			// in onActivityResult.
			startActivityForResult(new Intent(context, HeadActivity.class)
					.putExtra("isHead", 1), Constants.INTENT_HEAD_CODE);
			overridePendingTransition(0, R.anim.modify_push_left_in);
			break;
		case R.id.rl_comlight:
			Intent itemIntent = new Intent(
					context, TakeItemActivity.class);
			itemIntent.putExtra("WhichItem", TakeItemActivity.ACTION_INDUSTRY);
			// Every setTag call on this view stores a String or nothing, so the cast holds; a null
			// tag is forwarded as null.
			itemIntent.putExtra("key", (String) mTvComLight.getTag());
			startActivityForResult(itemIntent, 2);
			break;
		case R.id.publish_baozhan:
			startActivity(
					new Intent(context, WebViewActivity.class).putExtra(
							"url", ApiUrls.PUBLIC_ZP_XIEYI).putExtra(
							"title", "《快聘通招聘服务协议》"));
			break;

		}
	}

	/**
	 * Reads every form field into one RequestParams, used both for submit and for the local save.
	 * Tags are passed as objects, so an unset job, area or rebate tag goes in as null, and the
	 * rebate tag may be a String or an Integer depending on how it was last set.
	 */
	final RequestParams initParams() {
		RequestParams params = new RequestParams();
		// source is fixed at 2, and agree encodes the checkbox as 1 or 0.
		params.addParams("sex", sex)
				.addParams("fanfei_type", mTvMoneys.getTag())
				.addParams("title", mEtPostName.getText().toString())
				.addParams("jobid", mTvPostStyle.getTag())
				.addParams("jobname", mTvPostStyle.getText().toString())
				.addParams("renshu", mEtPeople.getText().toString())
				.addParams("age1", mEtAgemin.getText().toString())
				.addParams("age2", mETAgeMax.getText().toString())
				.addParams("gongzi1", mEtMoneymin.getText().toString())
				.addParams("gongzi2", mETMoneyMax.getText().toString())
				.addParams("content2", mTvPostRequest.getText().toString())
				.addParams("logo", logoUrl).addParams("logo_str", logoUrlVisi)
				.addParams("tags", mTvComLight.getText().toString())
				.addParams("tagscode", mTvComLight.getTag() == null ? "":mTvComLight.getTag().toString())
				.addParams("contacter", mEtName.getText().toString())
				.addParams("mobile", mEtPhone.getText().toString())
				.addParams("companyname", mEtComName.getText().toString())
				.addParams("shortname", mEtComSimName.getText().toString())
				.addParams("cityid", mTvArea.getTag())
				.addParams("address", mEtAreaDetail.getText().toString())
				.addParams("content", mTvComIntro.getText().toString())
				.addParams("source", 2).addParams("returnMoney", mTvMoneys.getText().toString()).addParams("agree", mCheckAgree.isChecked() ? "1":"0");
		// Without a bundle, the keys glmonth through ruzhi3_woman are left out of the request
		// entirely.
		if (mBundleMoney != null) {
			params.addParams("glmonth", mBundleMoney.getString("glmonth"))
					.addParams("glday", mBundleMoney.getString("glday"))
					.addParams("gljiesuan", mBundleMoney.getString("gljiesuan"))
					.addParams("jiesuan", mBundleMoney.getString("jiesuan"))
					.addParams("day1", mBundleMoney.getString("day1"))
					.addParams("pay1", mBundleMoney.getString("pay1"))
					.addParams("ruzhi1", mBundleMoney.getString("ruzhi1"))
					.addParams("day2", mBundleMoney.getString("day2"))
					.addParams("pay2", mBundleMoney.getString("pay2"))
					.addParams("ruzhi2", mBundleMoney.getString("ruzhi2"))
					.addParams("day3", mBundleMoney.getString("day3"))
					.addParams("pay3", mBundleMoney.getString("pay3"))
					.addParams("ruzhi3", mBundleMoney.getString("ruzhi3"))
					.addParams("day1_woman",
							mBundleMoney.getString("day1_woman"))
					.addParams("pay1_woman",
							mBundleMoney.getString("pay1_woman"))
					.addParams("ruzhi1_woman",
							mBundleMoney.getString("ruzhi1_woman"))
					.addParams("day2_woman",
							mBundleMoney.getString("day2_woman"))
					.addParams("pay2_woman",
							mBundleMoney.getString("pay2_woman"))
					.addParams("ruzhi2_woman",
							mBundleMoney.getString("ruzhi2_woman"))
					.addParams("day3_woman",
							mBundleMoney.getString("day3_woman"))
					.addParams("pay3_woman",
							mBundleMoney.getString("pay3_woman"))
					.addParams("ruzhi3_woman",
							mBundleMoney.getString("ruzhi3_woman"));
		}
		return params;
	}

	/**
	 * Most recent company search task, replaced on each getComInfo request that fires.
	 */
	RequestAsyncTask asyncTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews runs, since findViewById finds only ids inside
		// the content view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishzpinfo);

	}
	@Override
	public void onBackPressed() {
		// Back goes to the same confirm dialog as the title bar button instead of closing the
		// screen directly.
		backDialog();
	}

	/**
	 * Uploads the file at imgUrl as a multipart part named logo_i together with the stored token,
	 * and hands the loading dialog and mIvComPic to UploadImageTask; str is passed through
	 * unchanged.
	 */
	public void upPictureFromNet(String str, String imgUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", sp.getString("token"));
		params.put("name", "logo_i");
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("logo_i", new File(imgUrl));
		new UploadImageTask(context, ApiUrls.UPLOAD_COM_LOGO,
				params, files, str, mLoadingDialog, imgUrl, "logo_i", mIvComPic
		)
				.execute();
	}

	/**
	 * Compared with the company field in getComInfo; a type 0 search is skipped while the two are
	 * equal.
	 */
	String tempStr = "";

	/**
	 * Type 0 searches by the company field's text and is skipped when that text equals tempStr;
	 * any other type searches by the post title and always fires. For example, with tempStr and
	 * the field both empty, a type 0 call sends nothing. Requests use GET with a 60-second
	 * timeout, and the callback receives the type.
	 */
	final void getComInfo(int type) {
		if (type != 0 || !tempStr.equals(mEtComName.getText().toString())) {
			// 公司名称模糊匹配
			RequestParams params = new RequestParams();
			params.setUrl(ApiUrls.PUBLISH_SEARCH_POST)
					.setRequestMode(RequestMode.GET)
					.addParams("token", sp.getString("token"))
					.addParams("type", type)
					.addParams(
							"companyname",
							type == 0 ? mEtComName.getText().toString()
									: mEtPostName.getText().toString())
					.setTimeout(60000);
			asyncTask = new RequestAsyncTask(context, params,new PublishZpInfoComNameCallback(this,type),null);
			// Registered with the shared HTTP manager under this activity's class.
			BaseApplication.getInstance().mHttpManager.asyncRequest(
					PublishZpInfoActivity.class, asyncTask);
		}
	}

	/**
	 * Fills company fields from a chosen CompanyInfo. The area text joins non-empty second and
	 * third names with a bare dash, for example A-B-C or just A, and the tag takes the third-level
	 * id.
	 */
	final void initComInfo(CompanyInfo comInfo) {
		mEtComName.setText(comInfo.getCompanyname());
		mEtComSimName.setText(comInfo.getShortname());
		mEtAreaDetail.setText(comInfo.getAddress());
		mTvComIntro.setText(comInfo.getContent());
		mTvArea.setTag(comInfo.getThirdid());
		mTvArea.setText(comInfo.getFirstname()
				+ (TextUtils.isEmpty(comInfo.getSecondname()) ? ""
						: "-" + comInfo.getSecondname())
				+ (TextUtils.isEmpty(comInfo.getThirdname()) ? "" : "-"
						+ comInfo.getThirdname()));
	}

	PopupWindow popupWindow = null;

	boolean isedit = false;

	/**
	 * Serializes the current form to JSON under publishPost, the same key that initContent
	 * restores from. The area text is split on dashes and trimmed to recover the names: A-B-C
	 * gives three, text shown by initHisCominfo as A - B gives A and B, and a single name adds
	 * none.
	 */
	final void saveDataToback() {
		RequestParams params = initParams();
		String[] areaStr = mTvArea.getText().toString().split("-");
		params.addParams("cityid", mTvArea.getTag());
		if (areaStr.length >= 2) {
			params.addParams("firstname", areaStr[0].trim());
			params.addParams("secondname", areaStr[1].trim());
		}
		if (areaStr.length == 3) {
			params.addParams("thirdname", areaStr[2].trim());
		}
		sp.putString("publishPost", params.paramsToJson());
	}

	/**
	 * Unless republishing, locks every field except sex, headcount, ages, the rebate row and the
	 * agreement box, then requests the posting's data by id; nothing in this method re-enables
	 * them.
	 */
	private void modifyInfos() {
		if (!getIntent().getBooleanExtra("respub", false)) {
			mEtPostName.setEnabled(false);
			mRlPostStyle.setEnabled(false);
			mETMoneyMax.setEnabled(false);
			mEtMoneymin.setEnabled(false);
			mRlPostRequest.setEnabled(false);
			mIvComPic.setEnabled(false);
			mRlComLight.setEnabled(false);
			mEtComName.setEnabled(false);
			mEtComSimName.setEnabled(false);
			mRlArea.setEnabled(false);
			mEtAreaDetail.setEnabled(false);
			mRlComIntro.setEnabled(false);
			mEtName.setEnabled(false);
			mEtPhone.setEnabled(false);
		}
		new PublishZpHelper(context).getZpinfos(
				getIntent().getStringExtra("zhaopinid"));
	}
}
