/*
 * Supplies banner pages to a ViewPager. Each page is an inflated image view whose AdInfo image
 * loads through ImageLoaderDownloader. With more than one image, getCount reports
 * Integer.MAX_VALUE and instantiateItem wraps the position by the list size, so paging never runs
 * out; with one or no image the count is just the list size. Clicks go to BannerClickListener with
 * the raw, unwrapped position.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.info.AdInfo;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    Context mContext;
    List<AdInfo> mImgs = new ArrayList();

    public BannerPagerAdapter(Context context, List<AdInfo> imgs) {
        this.mContext = context;
        // A null list leaves the empty list in place, so the later size checks never meet null.
        if (imgs != null) {
            this.mImgs = imgs;
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_image_banner, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_banner_image);
        if (this.mImgs.size() > 0) {
            // The position is wrapped onto the list; with 3 images, position 7 shows image 7 % 3 =
            // 1.
            ImageLoaderDownloader.getInstance(this.mContext).displayImage(((AdInfo) this.mImgs.get(position % this.mImgs.size())).getImgUrl(), image, BaseApplication.getInstance().mImageOptions);
            convertView.setOnClickListener(new BannerClickListener(this, position));
        }
        container.addView(convertView);
        return convertView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        if (this.mImgs.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return this.mImgs.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
