/*
 * Shows one recruitment posting as a web page and lets the user edit it or share a link to it.
 * initContent reads the intent extras and builds the page URL, either from an "id" extra in browse
 * mode or from the recruit id of the passed CompanyInfo, then loads it. The WebViewClient set in
 * setListener shows the loading dialog while a page loads and passes tel: links to another
 * activity. When a started activity returns RESULT_OK, the page reloads and the beans are
 * refreshed. Request code 1 copies post fields from the result intent, and any other code fetches
 * the posting again and parses the JSON. Both back paths report RESULT_OK to the caller once
 * anything has changed.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CompanyDetailDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.dialog.ShareDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目名称：我叫超联
 * 类描述：企业详情页面
 * 类名称：com.aldevik.activity.company.CompanyDetailActivity
 *
 */
public class CompanyDetailActivity extends BindActivity implements View.OnClickListener {

	/**
	 * Renders the server-side recruit page; initContent enables JavaScript and turns off caching
	 * before the first load.
	 */
	@Bind(id = R.id.company_detail_wv_display)
	private WebView mWvDisplay;
	// 返回
	@Bind(id = R.id.company_detail_iv_back)
	@OnClick
	private ImageView mIvBack;
	// 编辑
	@Bind(id = R.id.company_detail_tv_change)
	@OnClick
	private TextView mTvChange;
	// 分享
	@Bind(id = R.id.company_detail_tv_share)
	@OnClick
	private TextView mTvShare;

	/**
	 * Company, Post and CompanyInfo all come from intent extras; getRecruitInfo and
	 * onActivityResult later replace or change Post and CompanyInfo.
	 */
	private Company mCompany;
	private Post mPost;
	private CompanyInfo mCompanyInfo;

	private LoadingDialog mLoadingDialog;

	/**
	 * The default 2 matches the default used when the "type" extra is read; this value and the
	 * start/end strings go unchanged into the detail request.
	 */
	private int mTimeType = 2;
	private String mTimeStart;
	private String mTimeEnd;

	/**
	 * Set only in onActivityResult after a RESULT_OK, and read by both back paths to decide
	 * whether to report RESULT_OK.
	 */
	private boolean mIsChange;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_company_detail;
	}

	@Override
	protected void setListener() {
		// The callbacks use mLoadingDialog, which initContent assigns; a page start only follows
		// the loadUrl in initContent or a later reload, so the dialog exists by then.
		mWvDisplay.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A WebView cannot open the tel: scheme, so an ACTION_VIEW intent hands it to
				// whatever app handles it; every other URL stays in this WebView, and returning
				// true marks the load as handled here.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// This runs for every page start, including the reload triggered in
				// onActivityResult, so the dialog covers each refresh.
				mLoadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mLoadingDialog.dismiss();
			}
		});
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// Browse mode hides edit and share, and below it switches the URL source to the "id" extra
		// instead of mCompanyInfo.
		boolean isBrowse = getIntent().getBooleanExtra("browse", false);
		if (isBrowse) {
			mTvChange.setVisibility(View.GONE);
			mTvShare.setVisibility(View.GONE);
		} else {
			mTvChange.setVisibility(View.VISIBLE);
			mTvShare.setVisibility(View.VISIBLE);
		}
		// Any of these may be null if the caller left the extra out; later code calls mCompanyInfo
		// and mPost without checks on several paths.
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mCompanyInfo = getIntent().getParcelableExtra("companyInfo");
		mTimeType = getIntent().getIntExtra("type", 2);
		mTimeStart = getIntent().getStringExtra("start");
		mTimeEnd = getIntent().getStringExtra("end");
		WebSettings settings = mWvDisplay.getSettings();
		settings.setJavaScriptEnabled(true);
		// With caching off, a reload after an edit fetches the updated page rather than a stored
		// copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String url = "";
		if (isBrowse) {
			// The int extra becomes its decimal string: id 57 gives "57", and a missing extra
			// gives "0".
			url = RequestManager.getInstance(mContext).getRecruitInfo(
					new StringBuilder().append(
							getIntent().getIntExtra("id", 0)).toString());
		} else {
			// Outside browse mode a "companyInfo" extra is required, because its recruit id is
			// read here without a null check.
			url = RequestManager.getInstance(mContext).getRecruitInfo(
					mCompanyInfo.getRecruitId());
		}
		mWvDisplay.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_detail_iv_back:// 返回
			// This matches onBackPressed, so both ways of leaving report the same result.
			if (mIsChange) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.company_detail_tv_change:// 编辑
			// The dialog receives the beans as they are at tap time, including any CompanyInfo
			// rebuilt by an earlier getRecruitInfo.
			CompanyDetailDialog dialog = new CompanyDetailDialog(mContext,
					mCompany, mPost, mCompanyInfo);
			dialog.show();
			break;
		case R.id.company_detail_tv_share:// 分享
			// Declared final so the anonymous listener can dismiss this dialog before sharing.
			final ShareDialog shareDialog = new ShareDialog(mContext);
			shareDialog
					.setOnShareClickListener(new ShareDialog.OnShareClickListener() {

						@Override
						public void onShare(ShareDialog.ShareType type) {
							shareDialog.dismiss();
							// Title, content and link are read when the user shares, so after a
							// successful re-fetch they use the new share items; the link is the
							// same recruit URL the page shows.
							String title = mCompanyInfo.getShareTitle();
							String content = mCompanyInfo.getShareContent();
							String url = RequestManager.getInstance(mContext)
									.getRecruitInfo(
											mCompanyInfo.getRecruitId());
							// A type with no case here only closes the dialog.
							switch (type) {
							case QQ:
								Share.shareToQQ(mContext, title, content, url,
										null);
								break;
							case QQZONE:
								Share.shareToQQzone(mContext, title, content,
										url, null);
								break;
							case WECHAT:
								// The two shareToWxWeb calls differ only in the boolean: false in
								// this case and true in the next.
								Share.shareToWxWeb(mContext, false, title,
										content, url);
								break;
							case WECHAT_CIRCLE:
								Share.shareToWxWeb(mContext, true, title,
										content, url);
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

	/**
	 * 获取详细招聘信息
	 */
	private void getRecruitInfo() {
		// Without a Post there is no recruit id to request, so nothing happens and the loading
		// dialog is not shown.
		if (mPost == null) {
			return;
		}
		// Each of the three callbacks dismisses the dialog first, so it closes whatever the
		// outcome.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getRecruitInfo(
				mPost.getRecruitId(), mTimeStart, mTimeEnd, mTimeType,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// Only state 1 is treated as success; on any other value the server's
						// "msg" is shown and the old mCompanyInfo is kept.
						if (result.optInt("state") == 1) {
							JSONObject zhaopinObj = result
									.optJSONObject("zhaopinitems");
							// A new CompanyInfo replaces the old one completely, so keys missing
							// from the response become optString's "" or optInt's 0.
							mCompanyInfo = new CompanyInfo();
							JSONObject shareObject = result
									.optJSONObject("shareitems");
							if (shareObject != null) {
								mCompanyInfo.setShareTitle(shareObject
										.optString("title"));
								mCompanyInfo.setShareContent(shareObject
										.optString("content"));
							}
							if (zhaopinObj != null) {
								// The first through four id/name pairs fill the province, city,
								// area and street levels in that order.
								mCompanyInfo.setId(zhaopinObj
										.optString("huangyeid"));
								mCompanyInfo.setName(zhaopinObj
										.optString("companyname"));
								mCompanyInfo.setProviceId(zhaopinObj
										.optInt("firstid"));
								mCompanyInfo.setProviceName(zhaopinObj
										.optString("firstname"));
								mCompanyInfo.setCityId(zhaopinObj
										.optInt("secondid"));
								mCompanyInfo.setCityName(zhaopinObj
										.optString("secondname"));
								mCompanyInfo.setAreaId(zhaopinObj
										.optInt("thirdid"));
								mCompanyInfo.setAreaName(zhaopinObj
										.optString("thirdname"));
								mCompanyInfo.setStreetId(zhaopinObj
										.optInt("fourid"));
								mCompanyInfo.setStreetName(zhaopinObj
										.optString("fourname"));
								mCompanyInfo.setAddress(zhaopinObj
										.optString("address"));
								mCompanyInfo.setContent(zhaopinObj
										.optString("content"));
								mCompanyInfo.setTitle(zhaopinObj
										.optString("title"));
								mCompanyInfo.setAddName(zhaopinObj
										.optString("truename"));
								mCompanyInfo.setAddTime(zhaopinObj
										.optString("addtime"));
								mCompanyInfo.setRecruitId(zhaopinObj
										.optString("id"));
								mCompanyInfo.setPostParentId(zhaopinObj
										.optInt("job_first_id"));
								mCompanyInfo.setPostParentName(zhaopinObj
										.optString("job_first_name"));
								mCompanyInfo
										.setPostSonId(zhaopinObj.optInt("jobid"));
								mCompanyInfo.setPostSonName(zhaopinObj
										.optString("jobname"));
								// The three salary keys go to Money1 to Money3 in the order
								// gongzi1, gongzi2, gongzi.
								mCompanyInfo.setMoney1(zhaopinObj
										.optInt("gongzi1"));
								mCompanyInfo.setMoney2(zhaopinObj
										.optInt("gongzi2"));
								mCompanyInfo
										.setMoney3(zhaopinObj.optInt("gongzi"));
								mCompanyInfo
										.setSex(zhaopinObj.optString("sex"));
								mCompanyInfo.setAge1(zhaopinObj.optInt("age1"));
								mCompanyInfo.setAge2(zhaopinObj.optInt("age2"));
								// The women's age range is stored in Age3 and Age4, next to the
								// general range in Age1 and Age2.
								mCompanyInfo.setAge3(zhaopinObj
										.optInt("age1_woman"));
								mCompanyInfo.setAge4(zhaopinObj
										.optInt("age2_woman"));
								mCompanyInfo.setRequire(zhaopinObj
										.optString("content2"));
								mCompanyInfo.setHighLight(zhaopinObj
										.optString("tags"));
								mCompanyInfo.setSettleType(zhaopinObj
										.optInt("settle_type"));
								mCompanyInfo.setRecruitDay(zhaopinObj
										.optInt("ruzhi1"));
								mCompanyInfo.setDay1(zhaopinObj.optInt("day1"));
								mCompanyInfo.setDay2(zhaopinObj.optInt("day2"));
								mCompanyInfo.setDay3(zhaopinObj.optInt("day3"));
								mCompanyInfo.setPay1(zhaopinObj.optInt("pay1"));
								mCompanyInfo.setPay2(zhaopinObj.optInt("pay2"));
								mCompanyInfo.setPay3(zhaopinObj.optInt("pay3"));
								mCompanyInfo.setWomenDay1(zhaopinObj
										.optInt("day1_woman"));
								mCompanyInfo.setWomenDay2(zhaopinObj
										.optInt("day2_woman"));
								mCompanyInfo.setWomenDay3(zhaopinObj
										.optInt("day3_woman"));
								mCompanyInfo.setWomenPay1(zhaopinObj
										.optInt("pay1_woman"));
								mCompanyInfo.setWomenPay2(zhaopinObj
										.optInt("pay2_woman"));
								mCompanyInfo.setWomenPay3(zhaopinObj
										.optInt("pay3_woman"));
								// These four keys do not line up by name with their setters
								// (glmonth goes to ManagerMoney, glday to ManagerMonth), so keep
								// this pairing when editing.
								mCompanyInfo.setManagerMoney(zhaopinObj
										.optInt("glmonth"));
								mCompanyInfo.setManagerMonth(zhaopinObj
										.optInt("glday"));
								mCompanyInfo.setManagerDate(zhaopinObj
										.optInt("gljiesuan"));
								mCompanyInfo.setManagerDay(zhaopinObj
										.optInt("jiesuan"));
								mCompanyInfo.setPassed(zhaopinObj
										.optInt("passed"));
								mCompanyInfo
										.setState(zhaopinObj.optInt("state"));
								// 历史招聘id
								mPost.setHistoryRecruitId(zhaopinObj
										.optString("hisitory_id"));
								// Post is filled from the values just parsed so both beans agree;
								// its id is the job id as text, so jobid 12 gives "12".
								mPost.setId(String.valueOf(mCompanyInfo
										.getPostSonId()));
								mPost.setName(mCompanyInfo.getPostSonName());
								mPost.setSex(mCompanyInfo.getSex());
								mPost.setRecruitDay(mCompanyInfo
										.getRecruitDay());
								mPost.setDay1(mCompanyInfo.getDay1());
								mPost.setDay2(mCompanyInfo.getDay2());
								mPost.setDay3(mCompanyInfo.getDay3());
								mPost.setPay1(mCompanyInfo.getPay1());
								mPost.setPay2(mCompanyInfo.getPay2());
								mPost.setPay3(mCompanyInfo.getPay3());
								mPost.setWomenDay1(mCompanyInfo
										.getWomenDay1());
								mPost.setWomenDay2(mCompanyInfo
										.getWomenDay2());
								mPost.setWomenDay3(mCompanyInfo
										.getWomenDay3());
								mPost.setWomenPay1(mCompanyInfo.getWomenPay1());
								mPost.setWomenPay2(mCompanyInfo.getWomenPay2());
								mPost.setWomenPay3(mCompanyInfo.getWomenPay3());
								mPost.setManagerMoney(mCompanyInfo
										.getManagerMoney());
								mPost.setManagerMonth(mCompanyInfo
										.getManagerMonth());
								mPost.setManagerDate(mCompanyInfo
										.getManagerDate());
								mPost.setManagerDay(mCompanyInfo
										.getManagerDay());
								mPost.setPassed(mCompanyInfo.getPassed());
								mPost.setState(mCompanyInfo.getState());
							}
							// "companyitems" is optional; its "worker" part holds the staff ids
							// and names stored below.
							JSONObject companyObj = result
									.optJSONObject("companyitems");
							if (companyObj != null) {
								JSONObject workersObj = companyObj
										.optJSONObject("worker");
								if (workersObj != null) {
									mCompanyInfo.setPriceId(workersObj
											.optInt("anzhi_userid"));
									mCompanyInfo.setPriceName(workersObj
											.optString("anzhi_truename"));
									mCompanyInfo.setAccountantsId(workersObj
											.optInt("jiesuan_userid"));
									mCompanyInfo.setAccountantsName(workersObj
											.optString("jiesuan_truename"));
								}
								JSONArray imagesArray = companyObj
										.optJSONArray("images");
								if (imagesArray != null) {
									// The two lists are parallel, so index i in both comes from
									// the same image entry (imgurl_str and imgurl); without an
									// images array neither list is set.
									List<String> photos = new ArrayList<String>();
									List<String> photoUrls = new ArrayList<String>();
									for (int i = 0; i < imagesArray.length(); i++) {
										JSONObject imageObj = imagesArray
												.optJSONObject(i);
										photos.add(imageObj
												.optString("imgurl_str"));
										photoUrls.add(imageObj
												.optString("imgurl"));
									}
									mCompanyInfo.setPhotos(photos);
									mCompanyInfo.setPhotoUrls(photoUrls);
								}
							}
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						// Every transport error shows the same generic message; the error text is
						// not displayed.
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The result is set before finish() so the caller receives it; super is not called.
		if (mIsChange) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, marks the page as changed and reloads it.
		if (resultCode == RESULT_OK) {
			mIsChange = true;
			mWvDisplay.reload();
		}
		// Request code 1 takes its fields from the result intent below, and every other code
		// fetches the posting again from the server.
		if (requestCode != 1 && resultCode == RESULT_OK) {
			getRecruitInfo();
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Changes the existing mCompanyInfo in place, so both it and data must be non-null;
			// missing int extras become 0, except settle type, which defaults to 1.
			mCompanyInfo
					.setPostParentId(data.getIntExtra("postParentId", 0));
			mCompanyInfo.setPostParentName(data
					.getStringExtra("postParentName"));
			// mPost is replaced by the returned Post, and then its id, name and sex are taken from
			// CompanyInfo, like the sync in getRecruitInfo but with only three fields.
			mPost = data.getParcelableExtra("post");
			mCompanyInfo.setPostSonId(data.getIntExtra("postSonId", 0));
			mCompanyInfo.setPostSonName(data.getStringExtra("postSonName"));
			mCompanyInfo.setMoney1(data.getIntExtra("postMoney1", 0));
			mCompanyInfo.setMoney2(data.getIntExtra("postMoney2", 0));
			mCompanyInfo.setMoney3(data.getIntExtra("postMoney3", 0));
			mCompanyInfo.setSex(data.getStringExtra("postSex"));
			mCompanyInfo.setAge1(data.getIntExtra("postAge1", 0));
			mCompanyInfo.setAge2(data.getIntExtra("postAge2", 0));
			mCompanyInfo.setAge3(data.getIntExtra("postAge3", 0));
			mCompanyInfo.setAge4(data.getIntExtra("postAge4", 0));
			mCompanyInfo.setRequire(data.getStringExtra("postRequire"));
			mCompanyInfo.setHighLight(data.getStringExtra("postHighlight"));
			mCompanyInfo.setSettleType(data.getIntExtra("postSettleType", 1));
			mPost.setId(String.valueOf(mCompanyInfo.getPostSonId()));
			mPost.setName(mCompanyInfo.getPostSonName());
			mPost.setSex(mCompanyInfo.getSex());
		}
	}

}
