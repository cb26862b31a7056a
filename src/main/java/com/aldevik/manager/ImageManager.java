/*
 * Shows remote images in ImageViews through one shared loader setup, giving each kind of image its
 * own placeholder drawable. The constructor builds one set of display options per placeholder up
 * front, and every show method passes the URL, the view and the matching options to the loader.
 * The captcha image URL is built from a base URL fetched once from native code.
 */
package com.aldevik.manager;

import android.content.Context;
import android.widget.ImageView;

import com.aldevik.R;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.alnonor.libirary.utils.EmptyUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageManager {

	private static volatile ImageManager mManager;

	private ImageLoaderDownloader mImageLoader;
	/**
	 * Base URL cached after the first native call and fetched again only while empty.
	 */
	private String mUrl;

	/* 默认小图片
	 */
	private DisplayImageOptions mDefaultImageOptions;
	/**
	 *简历头像
	 */
	private DisplayImageOptions mPeopleImageOptions;
	/**
	 * 显示安全验证码小图
	 */
	private DisplayImageOptions mDisplayPicCodeImageOptions;
	/**
	 *设置招聘公司图片
	 */
	private DisplayImageOptions mReleaseRecruitCompanyOptions;
	/**
	 * 基本信息 头像加载
	 */
	private DisplayImageOptions mBaseInfoHeadOptions;
	
	/**
	 * 基本信息 身份证加载
	 */
	private DisplayImageOptions mBaseInfoCardOptions;
	
	/**
	 * 基本信息 营业执照
	 */
	private DisplayImageOptions mBaseInfoLicenseOptions;
	
	/**
	 * 基本信息 人力资源许可证加载
	 */
	private DisplayImageOptions mBaseInfoJobLicenseOptions;
	
	/**
	 * 基本信息 承诺书加载
	 */
	private DisplayImageOptions mBaseInfoCommitmentBookOptions;


	
	/**
	 * Synchronized lazy singleton; the Context reaches the loader only when the instance is first
	 * created.
	 */
	public static synchronized ImageManager getInstance(Context context) {
		if(mManager==null){
			mManager=new ImageManager(context);
		}
		return mManager;
	}
	
	private String getUrl(){
		if(EmptyUtil.isEmpty(mUrl)){
			mUrl=new JniManager().getUrl();
		}
		return mUrl;
	}
	
	private ImageManager(Context context) {
		mImageLoader = ImageLoaderDownloader.getInstance(context);
		
		mDefaultImageOptions=mImageLoader.createDefaultOptions(R.drawable.bg_default_image);
		mPeopleImageOptions=mImageLoader.createDefaultOptions(R.drawable.ic_default_head);
		mDisplayPicCodeImageOptions=mImageLoader.createDefaultOptions(R.drawable.ic_notcode);
		mReleaseRecruitCompanyOptions=mImageLoader.createDefaultOptions(R.drawable.ic_company_default);
		
		mBaseInfoHeadOptions=mImageLoader.createDefaultOptions(R.drawable.ci_me_head);
		mBaseInfoCardOptions=mImageLoader.createDefaultOptions(R.drawable.bg_card_certifi);
		mBaseInfoLicenseOptions=mImageLoader.createDefaultOptions(R.drawable.ic_business_license);
		mBaseInfoJobLicenseOptions=mImageLoader.createDefaultOptions(R.drawable.ic_business_permit);
		mBaseInfoCommitmentBookOptions=mImageLoader.createDefaultOptions(R.drawable.ic_commitment_book);
	}
	/**
	 * An empty URL sets the placeholder directly without going through the loader; showHead works
	 * the same way with the head placeholder.
	 */
	public void showImage(ImageView imageView,String url) {
		if(EmptyUtil.isEmpty(url)){
			imageView.setImageResource(R.drawable.bg_default_image);
		}else{
			mImageLoader.displayImage(url, imageView,mDefaultImageOptions);
		}

	}
	
	public void showHead(ImageView imageView,String url) {
		if(EmptyUtil.isEmpty(url)){
			imageView.setImageResource(R.drawable.ic_default_head);
		}else{
			mImageLoader.displayImage(url, imageView,mPeopleImageOptions);
		}

	}
	
	public void showMoblieCode(ImageView imageView,String device){
		// The path is appended straight onto the base URL with no separator added, followed by the
		// device value and the current time in milliseconds, so every call produces a distinct URL
		// even for the same device.
		String url=getUrl()+"zcommon/getImgYzm"+"?device="+device+"&time="+System.currentTimeMillis();
		mImageLoader.displayImage(url, imageView,mDisplayPicCodeImageOptions);
	}
	
	/**
	 * Unlike showImage, this passes the URL to the loader even when it is empty; the same holds
	 * for every base-info method below.
	 */
	public void showReleaseRecruitCompanyImage(ImageView imageView,String url) {
		mImageLoader.displayImage(url, imageView,mReleaseRecruitCompanyOptions);
	}
	
	public void showBaseInfohead(ImageView head,String url) {
		mImageLoader.displayImage(url, head,mBaseInfoHeadOptions);
	}
	
	public void showBaseInfoCard(ImageView card,String url) {
		mImageLoader.displayImage(url, card,mBaseInfoCardOptions);
	}
	
	public void showBaseInfoLicense(ImageView license,String url) {
		mImageLoader.displayImage(url, license,mBaseInfoLicenseOptions);
	}
	
	public void showBaseInfoJobLicense(ImageView jobLicense,String url) {
		mImageLoader.displayImage(url, jobLicense,mBaseInfoJobLicenseOptions);
	}
	
	public void showBaseInfoCommitmentBook(ImageView commitmentBook,String url) {
		mImageLoader.displayImage(url, commitmentBook,mBaseInfoCommitmentBookOptions);
	}

	


}
