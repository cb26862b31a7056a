/*
 * Drives a multi-page recruitment form held in a ViewFlipper whose pages are filled by
 * CompanyStep, PostStep, ReturnFeeStep and TitleStep objects, and this activity registers itself
 * on each one as its next-listener. The integer intent extra "type" picks the mode: 0 and 1 walk
 * the pages and publish a new recruitment, while 2 to 5 open a single page to edit an existing
 * post passed in as parcelable extras and submit it with one request. mCurStepPosition (1-based)
 * and mCurStep are shared state that initStep, next and previous keep in line with the flipper's
 * displayed child. Every request shows the loading dialog and dismisses it in each callback; on
 * success it finishes with a result, opens the finish screen or restarts at the post page.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.VoiceManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReleaseRecruitActivity extends BindActivity implements View.OnClickListener,ReleaseRecruitStep.OnNextListener{
	
	@Bind(id=R.id.release_recruit_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id=R.id.release_recruit_vf_flipper)
	private ViewFlipper mVfFlipper;
	@Bind(id=R.id.release_recruit_tv_next)
	@OnClick
	private TextView mTvNext;
	@Bind(id=R.id.release_recruit_tv_title)
	private TextView mTvTitle;
	/**
	 * Mode read from the "type" extra (default 0); the switches below handle 0 to 5 and ignore any
	 * other value.
	 */
	private int mType;
	
	/**
	 * Current page, counted from 1, so the flipper child index is always this value minus 1 (page
	 * 3 is child 2).
	 */
	private int mCurStepPosition=1;
	/**
	 * The step that the next button's click is handed to; it is reassigned whenever the page
	 * changes.
	 */
	private ReleaseRecruitStep mCurStep;
	private CompanyStep mCompanyStep;
	private PostStep mPostStep;
	private ReturnFeeStep mReturnFeeStep;
	private TitleStep mTitleStep;
	/**
	 * mCompany, mCompanyInfo and mPost come from intent extras in modes 1 to 5 and stay null in
	 * mode 0, where the company step supplies the company data.
	 */
	private Company mCompany;
	private CompanyInfo mCompanyInfo;
	private Post mPost;
	private LoadingDialog mLoadingDialog;
	private VoiceManager mVoiceManager;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// Created once here and reused by every request below.
		mLoadingDialog=new LoadingDialog(mContext);
		mType=getIntent().getIntExtra("type", 0);
		// Each mode chooses its starting page; only modes 0 and 4 start on page 1 and leave the
		// flipper on its first child.
		switch (mType) {
		case 0:// 发布招聘
			mCurStepPosition=1;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			break;
		// Modes 1 and 3 start on the post page (child 1), mode 2 on the return fee page (child 2)
		// and mode 5 on the title page (child 3).
		case 1:// 填写职位要求
			mCompany=getIntent().getParcelableExtra("company");
			mPost=getIntent().getParcelableExtra("post");
			mCompanyInfo=getIntent().getParcelableExtra("companyInfo");
			mCurStepPosition=2;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			// Animations are set before setDisplayedChild so the jump to the start page slides in
			// from the left.
			mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
			mVfFlipper.setDisplayedChild(1);
			break;
		case 2:// 修改返费
			mCompany=getIntent().getParcelableExtra("company");
			mPost=getIntent().getParcelableExtra("post");
			mCompanyInfo=getIntent().getParcelableExtra("companyInfo");
			mCurStepPosition=3;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
			mVfFlipper.setDisplayedChild(2);
			break;
		case 3:// 修改工种要求
			mCompany=getIntent().getParcelableExtra("company");
			mPost=getIntent().getParcelableExtra("post");
			mCompanyInfo=getIntent().getParcelableExtra("companyInfo");
			mCurStepPosition=2;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
			mVfFlipper.setDisplayedChild(1);
			break;
		case 4:// 修改企业
			mCompany=getIntent().getParcelableExtra("company");
			mPost=getIntent().getParcelableExtra("post");
			mCompanyInfo=getIntent().getParcelableExtra("companyInfo");
			mCurStepPosition=1;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			break;
		case 5:// 修改岗位标题
			mCompany=getIntent().getParcelableExtra("company");
			mPost=getIntent().getParcelableExtra("post");
			mCompanyInfo=getIntent().getParcelableExtra("companyInfo");
			mCurStepPosition=4;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
			mVfFlipper.setDisplayedChild(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon routes to previous, the same path as the system back key, while the next
		// text only forwards the click to the current step.
		switch (v.getId()) {
		case R.id.release_recruit_iv_back:
			previous();
			break;
		case R.id.release_recruit_tv_next:
			mCurStep.next();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onNext() {
		next();
	}
	
	/**
	 * Updates the title and button for mCurStepPosition and returns that page's step, creating it
	 * on first use; it must be called after mCurStepPosition changes and before the flipper moves.
	 */
	private ReleaseRecruitStep initStep(){
		// The default button text is set first, with the finish label on the last page and the
		// next label elsewhere, and the edit branches below override it with the save label.
		mTvNext.setText((mCurStepPosition==mVfFlipper.getChildCount())?"完成":"下一步");
		switch (mCurStepPosition) {
		case 1:
			if(mType==4){
				mTvTitle.setText("修改企业");
				mTvNext.setText("保存");
			}else{
				mTvTitle.setText("发布招聘");
			}
			if(mCompanyStep==null) mCompanyStep=new CompanyStep(this,mContext, mVfFlipper.getChildAt(0));
			// In the edit-company mode the step is prefilled from the passed company info, and the
			// same happens for modes 3 and 5 on their pages.
			if(mType==4) mCompanyStep.init(mCompanyInfo);
			return mCompanyStep;
		case 2:
			if(mType==3){
				mTvTitle.setText("修改岗位要求");
			}else{
				mTvTitle.setText("添加岗位要求");
			}
			if(mPostStep==null) mPostStep=new PostStep(this,mContext, mVfFlipper.getChildAt(1));
			if(mType==3) mPostStep.init(mCompanyInfo);
			return mPostStep;
		case 3:
			if(mType==2||mType==3){
				mTvTitle.setText("修改返费");
				mTvNext.setText("保存");
			}else{
				mTvTitle.setText("设定返费");
			}
			// Unlike the other steps, the return fee step is rebuilt each time page 3 is entered,
			// so it always gets the latest post name and sex from the post step.
			mReturnFeeStep=new ReturnFeeStep(this,mContext, mVfFlipper.getChildAt(2));
			switch (mType) {
			case 0:
				// The new post's name joins the parent and child post names with a dash, so parent
				// "A" and child "B" give "A-B".
				Post post1=new Post();
				post1.setName(mPostStep.mPostParentName+"-"+mPostStep.mPostSonName);
				post1.setSex(mPostStep.mSex);
				// Mode 0 takes the company name and city from the company step, while mode 1 takes
				// them from the passed company and company info.
				mReturnFeeStep.setInfo(mCompanyStep.mName, post1, mCompanyStep.mCityId);
				break;
			case 1:
				Post post2=new Post();
				post2.setName(mPostStep.mPostParentName+"-"+mPostStep.mPostSonName);
				post2.setSex(mPostStep.mSex);
				mReturnFeeStep.setInfo(mCompany.getName(), post2, mCompanyInfo.getCityId());
				break;
			case 2:
				// Mode 2 edits only the fee, so the existing post is handed over unchanged.
				mReturnFeeStep.setReturnInfo(mCompany.getName(), mPost, mCompanyInfo.getCityId());
				break;
			case 3:
				// Mode 3 writes the newly chosen name and sex into the passed post before handing
				// it over, so the fee page shows the edited requirement.
				mPost.setName(mPostStep.mPostParentName+"-"+mPostStep.mPostSonName);
				mPost.setSex(mPostStep.mSex);
				mReturnFeeStep.setReturnInfo(mCompany.getName(), mPost, mCompanyInfo.getCityId());
				break;
			default:
				break;
			}
			return mReturnFeeStep;
		case 4:
			if(mType==5){
				mTvTitle.setText("修改岗位标题");
				mTvNext.setText("保存");
			}else{
				mTvTitle.setText("岗位标题");
			}
			if(mTitleStep==null) mTitleStep=new TitleStep(this,mContext, mVfFlipper.getChildAt(3));
			if(mType==5) mTitleStep.init(mCompanyInfo);
			return mTitleStep;
		default:
			return null;
		}
	}
	
	/**
	 * Handles back: on each mode's entry page it leaves the activity, otherwise it moves one page
	 * back, or two when the return fee page was skipped.
	 */
	private void previous(){
		switch (mType) {
		// Modes 0 and 1 leave through back, which asks for confirmation, while modes 2 to 5 finish
		// at once on their single page.
		case 0:
			if(mCurStepPosition<=1){
				back();
				return;
			}
			break;
		case 1:
			if((mCurStepPosition==2)){
				back();
				return;
			}
			break;
		case 2:
			if((mCurStepPosition==3)){
				finish();
				return;
			}
			break;
		case 3:
			if((mCurStepPosition==2)){
				finish();
				return;
			}
			break;
		case 4:
			if(mCurStepPosition<=1){
			  finish();
			  return;
			}
			break;
		case 5:
			if((mCurStepPosition==4)){
				finish();
				return;
			}
			break;
	    default:
			break;
		}
		// Mirrors the skip in next: when the post step reports no return fee, page 3 was never
		// shown, so going back from page 4 lands on page 2 (child 1) instead of 3.
		if(mCurStepPosition==4&&mPostStep!=null&&!mPostStep.isReturnFee()){
			mCurStepPosition=mCurStepPosition-2;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			mVfFlipper.setInAnimation(mContext, R.anim.push_right_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_right_out);
			mVfFlipper.setDisplayedChild(1);
		}else{
			mCurStepPosition=mCurStepPosition-1;
			mCurStep=initStep();
			mCurStep.setOnNextListener(this);
			mVfFlipper.setInAnimation(mContext, R.anim.push_right_in);
			mVfFlipper.setOutAnimation(mContext, R.anim.push_right_out);
			// showPrevious is correct here because positions and child indices move together by
			// one.
			mVfFlipper.showPrevious();
		}
	}
	
	/**
	 * Advances or submits depending on mode; the soft keyboard is hidden first so it does not stay
	 * over the next page or the loading dialog.
	 */
	private void next(){
		hideKeyBoard();
		switch (mType) {
		case 0:// 发布招聘
		case 1:// 填写工种要求
			// On the last page, modes 0 and 1 publish instead of moving on.
			if(mCurStepPosition==mVfFlipper.getChildCount()){
				release(false);// 发布
				break;
			}
			// Without a return fee the fee page is skipped: from page 2 the position jumps to 4
			// and the flipper shows child 3 directly.
			if((mCurStepPosition==2&&mPostStep!=null&&!mPostStep.isReturnFee())){
				mCurStepPosition=mCurStepPosition+2;
				mCurStep=initStep();
				mCurStep.setOnNextListener(this);
				mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
				mVfFlipper.setDisplayedChild(3);
			}else{
				mCurStepPosition=mCurStepPosition+1;
				mCurStep=initStep();
				mCurStep.setOnNextListener(this);
				mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
				mVfFlipper.showNext();
			}
			break;
		case 2:// 修改返费
			// Mode 2 saves straight from the fee page, sending every value held by the fee step's
			// post plus its money type.
			changeReturnFee(mReturnFeeStep.mPost.getDay1(), mReturnFeeStep.mPost.getDay2(), mReturnFeeStep.mPost.getDay3(), mReturnFeeStep.mPost.getPay1(), mReturnFeeStep.mPost.getPay2(), mReturnFeeStep.mPost.getPay3(), 
					mReturnFeeStep.mPost.getWomenDay1(), mReturnFeeStep.mPost.getWomenDay2(), mReturnFeeStep.mPost.getWomenDay3(), mReturnFeeStep.mPost.getWomenPay1(), mReturnFeeStep.mPost.getWomenPay2(), mReturnFeeStep.mPost.getWomenPay3(), 
					mReturnFeeStep.mPost.getRecruitDay(), mReturnFeeStep.mPost.getManagerMoney(), mReturnFeeStep.mPost.getManagerMonth(), mReturnFeeStep.mPost.getManagerDate(), mReturnFeeStep.mPost.getManagerDay(),mReturnFeeStep.mMoneyType);
			break;
		case 3:// 修改要求
			// 判断选择后是否返费
			if(mCurStepPosition==2&&mPostStep.isReturnFee()){
				mCurStepPosition=mCurStepPosition+1;
				mCurStep=initStep();
				mCurStep.setOnNextListener(this);
				mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
				mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
				mVfFlipper.showNext();
			}else{
				// 修改返费时如果不返费需要传递返费信息
				changePost(mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay3(), 
						mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay3(), 
						mReturnFeeStep==null?0:mReturnFeeStep.mPost.getRecruitDay(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMoney(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMonth(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDate(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDay(),mReturnFeeStep==null?0:mReturnFeeStep.mMoneyType);
			}
			break;
		case 4:// 修改企业
			changeCompany();
			break;
		case 5:// 修改标题
			changeTitle();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置下一步按钮文字
	 * @param text
	 */
	public void changeNext(String text){
		// Only mode 3 changes the button text; in every other mode the call has no effect.
		if(mType==3){
			mTvNext.setText(text);
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyBoard(){
		// Without a focused view there is no window token to hide the keyboard for, so the method
		// returns early.
		View focus=getCurrentFocus();
		if(focus==null) return;
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void back(){
		// Only previous calls this, and only for modes 0 and 1 at position 1 or 2, so on those
		// paths the confirm dialog is always shown.
		boolean isShowDialog=false;
		if(mCurStepPosition<=1) isShowDialog=true;
		if(mCurStepPosition==2) isShowDialog=true;
		if(isShowDialog){
			CustomDialog dialog=new CustomDialog(mContext);
			dialog.init("提示", "现在退出您填写的信息将无法保存", "取消", "退出", new CustomDialog.OnCustomDialogClickListener() {
				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					dialog.dismiss();
					// Only the right button, labelled as exit, finishes the activity; the other
					// button just closes the dialog.
					if(type==CustomDialog.Type.RIGHT){
						ReleaseRecruitActivity.this.finish();
					}
				}
			}).show();
		}else{
			finish();
		}
	}
	
	/**
	 * 返回工种要求页面获取已选择的企业名称
	 * @return
	 */
	public String getCompanyName(){
		// Only the publishing modes have a company name here: mode 0 reads it from the company
		// step and mode 1 from the passed company; others return null.
		switch (mType) {
		case 0:
			if(mCompanyStep!=null) return mCompanyStep.mName;
			return null;
		case 1:
			if(mCompany!=null) return mCompany.getName();
			return null;
		default:
			return null;
		}
	}
	
	public void startVoice(EditText etContent){
		// A new VoiceManager is created on each call and writes into the given field; onDestroy
		// stops the last one created.
		mVoiceManager=new VoiceManager(mContext);
		mVoiceManager.start(etContent,true);
	}
	
	/**
	 * 转到再次申请
	 */
	public void reRelease(){
		// Publishes like the last page does, but on success the activity stays open and restarts
		// at the post page instead of finishing.
		release(true);
	}
	
	/**
	 * 发布
	 */
	private void release(final boolean isReRelease){
		mLoadingDialog.show();
		// The region id is the street id unless that is 0, in which case the area id is used, so
		// street 0 with area 12 sends 12.
		RequestManager.getInstance(mContext).releaseRecruit(mCompany==null?null:mCompany.getId(), mCompanyStep==null?null:mCompanyStep.mName, mCompanyStep==null?0:(mCompanyStep.mStreetId==0?mCompanyStep.mAreaId:mCompanyStep.mStreetId), mCompanyStep==null?null:mCompanyStep.mAddress, mCompanyStep==null?null:mCompanyStep.mContent, mCompanyStep==null?0:mCompanyStep.mPriceId, 
				               mCompanyStep==null?0:mCompanyStep.mAccountantsId, mCompanyStep==null?null:mCompanyStep.mImages, mPostStep.mPostParentId, mPostStep.mPostParentName, mPostStep.mPostSonId, mPostStep.mPostSonName, mPostStep.mMoney1, mPostStep.mMoney2, mPostStep.mMoney3, mPostStep.mRecruitCount, mPostStep.mSex, mPostStep.mSex.equals("女")?mPostStep.mAge3:mPostStep.mAge1, 
				               mPostStep.mSex.equals("女")?mPostStep.mAge4:mPostStep.mAge2, mPostStep.mSex.equals("女")?mPostStep.mAge1:mPostStep.mAge3, mPostStep.mSex.equals("女")?mPostStep.mAge2:mPostStep.mAge4, 
				               mPostStep.mRatio1==0?"":(mPostStep.mRatio1+""), mPostStep.mRatio2==0?"":(mPostStep.mRatio2+""), mPostStep.mRequire, mPostStep.mHighLight, (mPostStep.isReturnFee()?1:0), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay3(), 
				               mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay3(), 
				               mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getRecruitDay(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMoney(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMonth(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDate(), 
				               mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDay(),mReturnFeeStep==null?0:mReturnFeeStep.mMoneyType, mTitleStep.mName, new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// A state of 1 means success; any other state shows the server's msg text
						// and keeps the form as it was.
						if(result.optInt("state")==1){
							Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
							String recruitId=result.optString("zhaopinid");// 招聘id
							String recruitHistoryId=result.optString("zhaopinhistoryid");// 招聘历史id
							String content=result.optString("content");// 招聘信息
							String shareUrl=result.optString("shareurl");// 分享信息
							result.optInt("money_meet");
							// In mode 1 the new post is added to the cached list for this company
							// in DataManager, and a list is created when the company has none yet.
							if(mType==1){// 添加招聘(添加岗位)
									Post post=new Post(mPostStep.mPostSonId+"", recruitId, recruitHistoryId, mPostStep.mPostSonName, mPostStep.mSex, 0, 1, mPostStep.isReturnFee()?1:0, mReturnFeeStep==null?0:mReturnFeeStep.mPost.getRecruitDay(),
										mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getDay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getPay3(),
					            		mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenDay3(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay1(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay2(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getWomenPay3(), 
					            		mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMoney(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerMonth(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDate(), mReturnFeeStep==null?0:mReturnFeeStep.mPost.getManagerDay());
									post.setState(1);
									post.setPassed(0);
									if(DataManager.getInstance(mContext).mPosts.containsKey(mCompany.getId())){
										DataManager.getInstance(mContext).mPosts.get(mCompany.getId()).add(post);
									}else{
										List<Post> posts=new ArrayList<Post>();
										posts.add(post);
										DataManager.getInstance(mContext).mPosts.put(mCompany.getId(), posts);
									}
									
							}
							// For a repeat request the post and title pages are cleared and the
							// form returns to page 2 (child 1), keeping the company data.
							if(isReRelease){// 再次申请
								mPostStep.empty();
								mTitleStep.empty();
								mCurStepPosition=2;
								mCurStep=initStep();
								mCurStep.setOnNextListener(ReleaseRecruitActivity.this);
								mVfFlipper.setInAnimation(mContext, R.anim.push_left_in);
								mVfFlipper.setOutAnimation(mContext, R.anim.push_left_out);
								mVfFlipper.setDisplayedChild(1);
								return;
							}
							// Otherwise the finish screen is opened with the new recruitment id,
							// content and share url, and this activity closes.
							Intent intent=new Intent(mContext, ReleaseRcruitFinishActivity.class);
							intent.putExtra("id", recruitId);
							intent.putExtra("content", content);
							intent.putExtra("url", shareUrl);
							startActivity(intent);
							finish();
						}else{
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
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * 修改返费
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param pay1
	 * @param pay2
	 * @param pay3
	 * @param womenDay1
	 * @param womenDay2
	 * @param womenDay3
	 * @param womenPay1
	 * @param womenPay2
	 * @param womenPay3
	 * @param recruitDay
	 */
	private void changeReturnFee(int day1,int day2,int day3,int pay1,int pay2,int pay3,int womenDay1,int womenDay2,int womenDay3,int womenPay1,int womenPay2,int womenPay3,int recruitDay,int managerMoney,int managerMonth,int managerDate,int managerDay,int moneyType){
		mLoadingDialog.show();
		// Sends the fee values for the passed post's recruitment id and sex, using the values
		// given as parameters.
		RequestManager.getInstance(mContext).changeReturnFee(mPost.getRecruitId(), mPost.getSex(), day1, day2, day3, pay1, pay2, pay3, womenDay1, womenDay2, womenDay3, womenPay1, womenPay2, womenPay3, recruitDay, managerMoney, managerMonth, managerDate, managerDay, moneyType,new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					// On success the cached post with the same id gets the new history id and fee
					// values and is returned to the caller; if no cached post matches, the passed
					// post is returned unchanged.
					for(Post post:DataManager.getInstance(mContext).mPosts.get(mCompany.getId())){
						if(post.getId().equals(mPost.getId())){
							post.setHistoryRecruitId(result.optString("zhaopinhistoryid"));
							post.setDay1(day1);
							post.setDay2(day2);
							post.setDay3(day3);
							post.setPay1(pay1);
							post.setPay2(pay2);
							post.setPay3(pay3);
							post.setWomenDay1(womenDay1);
							post.setWomenDay2(womenDay2);
							post.setWomenDay3(womenDay3);
							post.setWomenPay1(womenPay1);
							post.setWomenPay2(womenPay2);
							post.setWomenPay3(womenPay3);
							post.setRecruitDay(recruitDay);
							post.setManagerMoney(managerMoney);
							post.setManagerMonth(managerMonth);
							post.setManagerDate(managerDate);
							post.setManagerDay(managerDay);
							intent.putExtra("post", post);
							setResult(RESULT_OK,intent);
							finish();
							return;
						}
					}
					intent.putExtra("post", mPost);
					setResult(RESULT_OK,intent);
					finish();
				}else{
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
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 修改招聘(修改工种要求)
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param pay1
	 * @param pay2
	 * @param pay3
	 * @param womenDay1
	 * @param womenDay2
	 * @param womenDay3
	 * @param womenPay1
	 * @param womenPay2
	 * @param womenPay3
	 * @param recruitDay
	 */
	private void changePost(int day1,int day2,int day3,int pay1,int pay2,int pay3,int womenDay1,int womenDay2,int womenDay3,int womenPay1,int womenPay2,int womenPay3,int recruitDay,int managerMoney,int managerMonth,int managerDate,int managerDay,int moneyType){
		mLoadingDialog.show();
		// When the sex is 女 the age pairs are swapped, so mAge3 and mAge4 go into the first two
		// age positions and mAge1 and mAge2 into the last two.
		RequestManager.getInstance(mContext).changePost(mPost.getRecruitId(),mPostStep.mPostParentId, mPostStep.mPostParentName, mPostStep.mPostSonId, mPostStep.mPostSonName, mPostStep.mMoney1, mPostStep.mMoney2, mPostStep.mMoney3, mPostStep.mRecruitCount, mPostStep.mSex, mPostStep.mSex.equals("女")?mPostStep.mAge3:mPostStep.mAge1, mPostStep.mSex.equals("女")?mPostStep.mAge4:mPostStep.mAge2, mPostStep.mSex.equals("女")?mPostStep.mAge1:mPostStep.mAge3, mPostStep.mSex.equals("女")?mPostStep.mAge2:mPostStep.mAge4,
				                                mPostStep.mRatio1==0?"":(mPostStep.mRatio1+""), mPostStep.mRatio2==0?"":(mPostStep.mRatio2+""), mPostStep.mRequire, mPostStep.mHighLight, (mPostStep.isReturnFee()?1:0), day1, day2, day3,pay1,pay2,pay3, womenDay1, womenDay2, womenDay3, womenPay1, womenPay2, womenPay3,recruitDay,managerMoney,managerMonth,managerDate,managerDay,moneyType, new RequestCallBack<JSONObject>() {
					
					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if(result.optInt("state")==1){
							Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent();
							// The edited requirement goes back to the caller as separate extras,
							// then the matching cached post is updated with the fee values and
							// settle type.
							intent.putExtra("postParentId", mPostStep.mPostParentId);
							intent.putExtra("postParentName", mPostStep.mPostParentName);
							intent.putExtra("postSonId", mPostStep.mPostSonId);
							intent.putExtra("postSonName", mPostStep.mPostSonName);
							intent.putExtra("postMoney1", mPostStep.mMoney1);
							intent.putExtra("postMoney2", mPostStep.mMoney2);
							intent.putExtra("postMoney3", mPostStep.mMoney3);
							intent.putExtra("postRecruitCount", mPostStep.mRecruitCount);
							intent.putExtra("postSex", mPostStep.mSex);
							intent.putExtra("postAge1", mPostStep.mAge1);
							intent.putExtra("postAge2", mPostStep.mAge2);
							// Only the third and fourth age extras apply the same swap as the
							// request; postAge1 and postAge2 are always mAge1 and mAge2.
							intent.putExtra("postAge3", (mPostStep.mSex.equals("女")?mPostStep.mAge1:mPostStep.mAge3));
							intent.putExtra("postAge4", mPostStep.mSex.equals("女")?mPostStep.mAge2:mPostStep.mAge4);
							intent.putExtra("postRatio1", mPostStep.mRatio1);
							intent.putExtra("postRatio2", mPostStep.mRatio2);
							intent.putExtra("postRequire", mPostStep.mRequire);
							intent.putExtra("postHighlight", mPostStep.mHighLight);
							intent.putExtra("postSettleType", mPostStep.isReturnFee()?1:0);
							for(Post post:DataManager.getInstance(mContext).mPosts.get(mCompany.getId())){
								if(post.getId().equals(mPost.getId())){
									post.setHistoryRecruitId(result.optString("zhaopinhistoryid"));
									post.setSettleType(mPostStep.isReturnFee()?1:0);
									post.setDay1(day1);
									post.setDay2(day2);
									post.setDay3(day3);
									post.setPay1(pay1);
									post.setPay2(pay2);
									post.setPay3(pay3);
									post.setWomenDay1(womenDay1);
									post.setWomenDay2(womenDay2);
									post.setWomenDay3(womenDay3);
									post.setWomenPay1(womenPay1);
									post.setWomenPay2(womenPay2);
									post.setWomenPay3(womenPay3);
									post.setRecruitDay(recruitDay);
									post.setManagerMoney(managerMoney);
									post.setManagerMonth(managerMonth);
									post.setManagerDate(managerDate);
									post.setManagerDay(managerDay);
									intent.putExtra("post", post);
									setResult(RESULT_OK,intent);
									finish();
									return;
								}
							}
							// If no cached post has the same id, the passed post is returned
							// without the new values.
							intent.putExtra("post", mPost);
							setResult(RESULT_OK,intent);
							finish();
						}else{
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
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * 修改企业
	 */
	private void changeCompany(){
		mLoadingDialog.show();
		// Uses the same region rule as release: the street id, or the area id when the street id
		// is 0.
		RequestManager.getInstance(mContext).changeCompany(mPost.getRecruitId(), mCompanyStep.mName, mCompanyStep.mStreetId==0?mCompanyStep.mAreaId:mCompanyStep.mStreetId, mCompanyStep.mAddress, mCompanyStep.mContent, mCompanyStep.mPriceId, mCompanyStep.mAccountantsId, mCompanyStep.mImages, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					// Only an OK result code is returned, with no data, so the caller has to
					// reload the company itself.
					setResult(RESULT_OK);
					finish();
				}else{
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
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 修改岗位标题
	 */
	private void changeTitle(){
		mLoadingDialog.show();
		// Sends only the recruitment id and the title step's name.
		RequestManager.getInstance(mContext).changeTitle(mPost.getRecruitId(), mTitleStep.mName, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}else{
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
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// 企业信息步骤的请求
		if(requestCode==0 || requestCode==1 || requestCode==2 || requestCode==3
				|| requestCode==1001 || requestCode==1002 || requestCode==1003){
		   if(mCompanyStep!=null) mCompanyStep.onActivityResult(requestCode, resultCode, data);
		}
		// 岗位要求步骤的请求
		if(requestCode==4 || requestCode==5){
			if(mPostStep!=null) mPostStep.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The system back key follows the same page logic as the back icon.
		previous();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a voice session started by startVoice so it does not outlive the activity.
		if(mVoiceManager!=null) mVoiceManager.stop();
	}
}
