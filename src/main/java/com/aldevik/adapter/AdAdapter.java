package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.R;
import com.aldevik.activity.WebActivity;
import com.aldevik.bean.Ad;
import com.aldevik.manager.ImageManager;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

/**
 * 首页广告轮播: 两个以上广告时无限循环, 点击有网址的广告在 WebActivity 打开
 */
public class AdAdapter extends PagerAdapter {

	private Context mContext;
	private List<Ad> mAds;

	public AdAdapter(Context context, List<Ad> ads) {
		mContext = context;
		mAds = ads;
	}

	@Override
	public int getCount() {
		// 虚拟位置按广告数取余, 见 RecruitFragment 的 setCurrentItem(3000)
		return mAds.size() > 1 ? Integer.MAX_VALUE : mAds.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Ad ad = mAds.get(position % mAds.size());
		ImageView image = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.pageritem_ad, container, false);
		ImageManager.getInstance(mContext).showImage(image, ad.getImage());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!EmptyUtil.isEmpty(ad.getUrl())) {
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("title", ad.getTitle());
					intent.putExtra("url", ad.getUrl());
					mContext.startActivity(intent);
				}
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
