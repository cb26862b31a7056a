/*
 * Binds one evaluation record to each list row, filling in the date, supplier, rating stars and
 * score text, three coloured label lines and an optional icon. initViewContent runs after the base
 * adapter's own binding and looks up views through the inherited holder. The isFlag switch, set
 * with setFlag, only changes the caption words of the three labels, not the values they show.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.EvaluationInfo;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends BaseHolderAdapter<EvaluationInfo>{
	private Context context;
	private List<EvaluationInfo> list;
	/** 切换评价标签的文案 **/
	private boolean isFlag;
	public EvaluateListAdapter(Context mContext, int viewId,
			ArrayList<EvaluationInfo> arrayList) {
		super(mContext, viewId, arrayList);
		list = arrayList;
		this.mContext = mContext;
	}
	@Override
	public void initViewContent(View view, int position) {
		super.initViewContent(view, position);
		EvaluationInfo evaluation=list.get(position);
		if(evaluation!=null){
			TextView mTVDateValue=(TextView) holder.get(view,R.id.tv_evaluate_list_date);//日期
			TextView mTVSupplier=(TextView) holder.get(view,R.id.tv_evaluate_list_supplier);//供应商
			TextView mTVGojimans=(TextView) holder.get(view,R.id.tv_evaluate_list_goJimans);//工编
			RatingBar mRBServiceLevel=(RatingBar) holder.get(view,R.id.rb_evaluate_list_levelTitle);//评分
			TextView mTVStarsTitle=(TextView) holder.get(view,R.id.tv_evaluate_list_starTitle);//星星标题
			LinearLayout mLLContainer=(LinearLayout) holder.get(view,R.id.ll_evaluate_list_container);//容器
			TextView mTVLabelOne=(TextView) holder.get(view, R.id.tv_evaluate_list_labelOne);//标签一
			TextView mTVLabelTwo=(TextView) holder.get(view, R.id.tv_evaluate_list_labelTwo);//标签二
			TextView mTVLabelThree=(TextView) holder.get(view, R.id.tv_evaluate_list_labelThree);//标签三
			ImageView imgZiy=(ImageView) holder.get(view, R.id.iv_evaluate_list_IsZiying);
			// A value of 1 or 2 each selects a different icon; any other value hides the icon, so
			// a recycled row never keeps a previous row's icon.
			if(evaluation.getIsZiying()==1){
				imgZiy.setVisibility(View.VISIBLE);
				imgZiy.setImageResource(R.drawable.zc_icon_iszi);
			}else if(evaluation.getIsZiying()==2){
				imgZiy.setVisibility(View.VISIBLE);
				imgZiy.setImageResource(R.drawable.zc_icon_iszi_by);
			}else{
				imgZiy.setVisibility(View.GONE);
			}
			// Shows the six characters at indexes 5 to 10 of the date string, so the date must
			// hold at least 11 characters or substring throws.
			mTVDateValue.setText(evaluation.getDate().substring(5, 11));
			mTVSupplier.setText(evaluation.getServiceSupplier());
			mTVGojimans.setText(evaluation.getGoJiMans());
			// The score text must parse as a float, or parseFloat throws NumberFormatException;
			// the same text is also shown beside the stars.
			mRBServiceLevel.setRating(Float.parseFloat(evaluation.getEvaluatecount()));
			mTVStarsTitle.setText(evaluation.getEvaluatecount()+"");
			// Both branches show the same three values in the same order, each wrapped in an
			// orange font tag and rendered by Html.fromHtml; the flag only swaps the captions in
			// front of them.
			if(isFlag()){
				mTVLabelOne.setText(Html.fromHtml("安置满意度："+"<font color='#F98200'>"+evaluation.getDingdanShuxiDu()+"</font>"));
				mTVLabelTwo.setText(Html.fromHtml("返费速度："+"<font color='#F98200'>"+evaluation.getServiceShuxiDu()+"</font>"));
				mTVLabelThree.setText(Html.fromHtml("服务态度："+"<font color='#F98200'>"+evaluation.getSongrenJishiDu()+"</font>"));
			}else{
				mTVLabelOne.setText(Html.fromHtml("订单熟悉度："+"<font color='#F98200'>"+evaluation.getDingdanShuxiDu()+"</font>"));
				mTVLabelTwo.setText(Html.fromHtml("服务态度："+"<font color='#F98200'>"+evaluation.getServiceShuxiDu()+"</font>"));
				mTVLabelThree.setText(Html.fromHtml("送人及时度："+"<font color='#F98200'>"+evaluation.getSongrenJishiDu()+"</font>"));
			}
		}
	}
	public boolean isFlag() {
		return isFlag;
	}
	public void setFlag(boolean b) {
		this.isFlag = b;
	}
}
