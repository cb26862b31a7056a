/*
 * Shows four documents keyed "idcard", "license", "xuke" and "promise", each with its image and
 * review state, and lets the user replace them. Building the views sends a download request;
 * ImageListCallback passes a state-1 reply to getImageList, which fills the images and stores each
 * "passed" value. Those values gate the rows: a tap opens HeadActivity only for states 2, -1 or 0,
 * and the result is uploaded from a fixed local path by uploadPicture.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.BaseInfoActivity;
import com.aldevik.activity.HeadActivity;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;
import com.aldevik.tool.UploadImageTask;
import com.aldevik.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class QualificationFragment extends BaseFragment implements View.OnClickListener {
	private ImageView mIvCardState;
	private ImageView mIvZizhiState;
	private ImageView mIvXukeState;
	private ImageView mIvIdentityCard;
	private ImageView  mIvAptitude;
	private ImageView  mIvJobLicence;
	private ImageView mIvZpInfoXuNuo;
	private ImageView mIvZpInfoXuNuoState;
    private TextView mTvCard;
    private TextView  mTvaptitude;
    private TextView mTvJobLicence;
    private TextView mTvZpInfoXuNuo;
	private RelativeLayout mRlCard;
	private RelativeLayout mRlAptitude;
	private RelativeLayout mRlJobLicence;
	private RelativeLayout mRlZpInfoXuNuo;
	private Context context;
	/**
	 * Review states from the "passed" values of "license", "xuke", "idcard" and "promise", in
	 * field order; each stays 0 until a reply arrives, and 0 already allows editing in onClick.
	 */
	private int l_passed;
    private int X_passed;
    private int c_passed;
    private int ZpinfoXN_passed;
  
    
    /**
     * Sends a GET with only the token and shows a loading dialog; context must already be set,
     * which onCreate ensures.
     */
    private void getImageFormNet() {
		RequestParams rp = new RequestParams();
		rp.setUrl(ApiUrls.ANTHENTICATION_DOWN)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.setTimeout(1000 * 60);
	 
		BaseApplication.getInstance().mHttpManager.asyncRequest(BaseInfoActivity.class,
				new RequestAsyncTask(context, rp, new ImageListCallback(this),
						new LoadingDialog(context)));
	}
    /**
     * Needs "items" with all four objects; if any is missing getJSONObject throws, the catch
     * prints it and no view changes. An empty "img" shows the local placeholder, otherwise the
     * image is loaded with that same drawable shown while loading and on failure.
     */
    final void getImageList(JSONObject mJOB){
    	  try {
			JSONObject items = mJOB.getJSONObject("items");
			JSONObject license = items.getJSONObject("license");
          	JSONObject xuke = items.getJSONObject("xuke");
	 		JSONObject idcard = items.getJSONObject("idcard");
	 		JSONObject promise = items.getJSONObject("promise");
	 				
          	String aptitude_img = license.optString("img");
          	l_passed = license.optInt("passed");
	 		String jobLicence_img = xuke.optString("img");
	 		X_passed = xuke.optInt("passed");
	 		String  identityCard_img = idcard.optString("img");
	 		c_passed = idcard.optInt("passed");
	 		String zpInfoXuNou_img = promise.optString("img");
	 		ZpinfoXN_passed = promise.optInt("passed");
	 		if(identityCard_img.equals("")){
	 		    mIvIdentityCard.setImageDrawable(this.getResources().getDrawable(R.drawable.pic_shenfenzheng_front));
	 		}else{
	 		ImageLoaderDownloader.getInstance(context).displayImage(identityCard_img, mIvIdentityCard, initHeadOptions(R.drawable.pic_shenfenzheng_front));
	 		}
          	if(aptitude_img.equals("")){
	
		 		mIvAptitude.setImageDrawable(this.getResources().getDrawable(R.drawable.pic_zizhizhengshu_icon));
		 		}else{
		 		ImageLoaderDownloader.getInstance(context).displayImage(aptitude_img, mIvAptitude, initHeadOptions(R.drawable.pic_zizhizhengshu_icon));
		 		} 
          	if(jobLicence_img.equals("")){

		 		mIvJobLicence.setImageDrawable(this.getResources().getDrawable(R.drawable.pic_yinyezhizhao_icon));
		 		}else{
		 		ImageLoaderDownloader.getInstance(context).displayImage(jobLicence_img, mIvJobLicence, initHeadOptions(R.drawable.pic_yinyezhizhao_icon));
		 		} 
          	if(zpInfoXuNou_img.equals("")){

		 		mIvZpInfoXuNuo.setImageDrawable(this.getResources().getDrawable(R.drawable.pic_renzheng_icon));
		 		}else{
		 		ImageLoaderDownloader.getInstance(context).displayImage(zpInfoXuNou_img, mIvZpInfoXuNuo, initHeadOptions(R.drawable.pic_renzheng_icon));
		 		} 
	 		// AppUtils.getZizhiState receives each state and its status ImageView and returns the
	 		// text shown beside the document.
	 		mTvCard.setText(AppUtils.getZizhiState(c_passed, mIvCardState));
			mTvaptitude.setText(AppUtils.getZizhiState(l_passed, mIvZizhiState));
			mTvJobLicence.setText(AppUtils.getZizhiState(X_passed, mIvXukeState));
			mTvZpInfoXuNuo.setText(AppUtils.getZizhiState(ZpinfoXN_passed, mIvZpInfoXuNuoState));
		} catch (Exception e) {
			e.printStackTrace();

		}

    }
    
    public DisplayImageOptions mHeadOptions;
	public DisplayImageOptions mHeadMore;

	/**
	 * Builds fresh options on every call and stores them in mHeadMore, so that field keeps only
	 * the last set built. Images are cached in memory and on disk, downsampled by powers of two
	 * and faded in over 300 ms, and the given drawable stands in for an empty URI, a failure and
	 * the loading phase.
	 */
	private DisplayImageOptions initHeadOptions(int image) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.ARGB_8888).showImageForEmptyUri(image)
				.showImageOnFail(image).showImageOnLoading(image);
		mHeadMore = builder.build();

		return mHeadMore;
	}

	


	private void setListener(){
		mRlCard.setOnClickListener(this);
		mRlJobLicence.setOnClickListener(this);
		mRlAptitude.setOnClickListener(this);
		mRlZpInfoXuNuo.setOnClickListener(this);
	}
	/**
	 * Decodes the local file at full size and shows it; a path with no file leaves the view
	 * unchanged.
	 */
	public void showPicture(String url,ImageView iv){
		if(new File(url).exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(url);
			iv.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Sends the token and the key as the "name" form value and attaches the file under that same
	 * key, posting to ANTHENTICATION_UP through UploadImageTask, which also gets the file name,
	 * path and target view and shows a loading dialog.
	 */
	public void uploadPicture(final String file_name,final String fileKey,final String file_url,final ImageView mIv){
		
		final HashMap<String, String> params=new HashMap<String, String>();
		params.put("token", sp.getString("token"));
		params.put("name", fileKey);
		File file =new File(file_url);
		HashMap<String, File> file_params=new HashMap<String, File>();
		file_params.put(fileKey, file);

		new UploadImageTask(context,ApiUrls.ANTHENTICATION_UP,params,file_params,file_name,new LoadingDialog(context),file_url,fileKey,mIv).execute();
	}
	
	@Override
	protected void initViews(View rootView){
		super.initViews(rootView);
		mIvIdentityCard = (ImageView) rootView.findViewById(R.id.qp_iv_identity_card);
		mIvAptitude = (ImageView) rootView.findViewById(R.id.qp_iv_aptitude);
		mIvJobLicence = (ImageView) rootView.findViewById(R.id.qp_iv_job_licence);

		mTvCard = (TextView) rootView.findViewById(R.id.qp_tv_card);
		mTvaptitude = (TextView) rootView.findViewById(R.id.qp_tv_aptitude);
		mTvJobLicence = (TextView)rootView.findViewById(R.id.qp_tv_job_licence);


		mIvCardState =(ImageView) rootView.findViewById(R.id.qp_card_state);
		mIvZizhiState = (ImageView) rootView.findViewById(R.id.qp_zizhi_state);
		mIvXukeState = (ImageView) rootView.findViewById(R.id.qp_xuke_state);
		mRlCard =  (RelativeLayout) rootView.findViewById(R.id.qp_rl_card);
		mRlAptitude = (RelativeLayout) rootView.findViewById(R.id.qp_rl_aptitude);
		mRlJobLicence = (RelativeLayout) rootView.findViewById(R.id.qp_rl_job_icence);
		mIvZpInfoXuNuo = (ImageView) rootView.findViewById(R.id.qp_iv_zpinfo_xunuo);
		mIvZpInfoXuNuoState = (ImageView) rootView.findViewById(R.id.qp_iv_zpinfo_xunuo_state);
		mTvZpInfoXuNuo = (TextView) rootView.findViewById(R.id.qp_tv_zpinfo_xunuo);
		mRlZpInfoXuNuo = (RelativeLayout) rootView.findViewById(R.id.qp_rl_zpinfo_xunuo);
		// The download starts here, so every view that getImageList fills must already be found
		// above.
		getImageFormNet();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent skips the upload entirely.
		if(data!=null){
		  switch(requestCode){
           case Constants.INTENT_IDENTITYCARD_CODE:
				// Each request code maps to one file name and form key; the file is read from the
				// folder given by getfile_path(5), so it must already exist there under that name.
				uploadPicture("identitycard.jpg", "idcard",new AppUtils().getfile_path(5)+"/"+"identitycard.jpg", mIvIdentityCard);
             break;
           case Constants.INTENT_APTITUDE_CODE:
        	    
				uploadPicture("aptitude.jpg", "license",new AppUtils().getfile_path(5)+"/"+"aptitude.jpg", mIvAptitude);
            break;
           case Constants.INTENT_JOBLICENCE_CODE:
				uploadPicture("joblicence.jpg", "xuke",new AppUtils().getfile_path(5)+"/"+"joblicence.jpg", mIvJobLicence);
            break;
           case Constants.INTENT_ZPINFOXUNUO_CODE:
				uploadPicture("zpinfoxunuo.jpg", "promise",new AppUtils().getfile_path(5)+"/"+"zpinfoxunuo.jpg", mIvZpInfoXuNuo);
       
            break;
		  }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qp_rl_aptitude:
			// Only states 2, -1 and 0 allow replacing a document; any other value makes the tap do
			// nothing. The "isHead" extra differs per row: 3 here, then 2, 4 and 6 below.
			if(l_passed==2||l_passed==-1||l_passed==0){
				startActivityForResult(new Intent(context, HeadActivity.class).putExtra("isHead", 3), Constants.INTENT_APTITUDE_CODE);
				// Enter animation 0 means none; setting_activity_anim plays as the exit animation.
				getActivity().overridePendingTransition(0, R.anim.setting_activity_anim);
			}
			break;
		case R.id.qp_rl_card:
			if(c_passed==2||c_passed==-1||c_passed==0){
				startActivityForResult(new Intent(context, HeadActivity.class).putExtra("isHead", 2), Constants.INTENT_IDENTITYCARD_CODE);
				getActivity().overridePendingTransition(0, R.anim.setting_activity_anim);
			}
			break;
		case R.id.qp_rl_job_icence:
			if(X_passed==2||X_passed==-1||X_passed==0){
				startActivityForResult(new Intent(context, HeadActivity.class).putExtra("isHead", 4), Constants.INTENT_JOBLICENCE_CODE);
				getActivity().overridePendingTransition(0, R.anim.setting_activity_anim);
			}
			break;
		case R.id.qp_rl_zpinfo_xunuo:
			if(ZpinfoXN_passed==2||ZpinfoXN_passed==-1||ZpinfoXN_passed==0){
				startActivityForResult(new Intent(context, HeadActivity.class).putExtra("isHead", 6), Constants.INTENT_ZPINFOXUNUO_CODE);
				getActivity().overridePendingTransition(0, R.anim.setting_activity_anim);
			}
			break;
		default:
			break;
		}
	}
	@Override
    public void onCreate(Bundle savedInstanceState){
        // context is set here because onCreateView later calls initViews, whose download request
        // uses it.
        context=getActivity();
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.qualification_fragment,null);
        initViews(rootView);
        
        // Listeners are attached after initViews so the row layouts have been found.
        setListener();
        return rootView;
    }
}
