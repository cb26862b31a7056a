/*
 * Binds each StoreInfo to a row showing its image, name, level name and sign-up count. The image
 * goes through ImageLoaderDownloader with BaseApplication's mHeadMore as the extra argument, and
 * the text fields are set directly. A row whose record is null is left as the recycled view showed
 * it.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.info.StoreInfo;
import com.aldevik.view.CircularImage;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;

import java.util.ArrayList;

/**
 * 商户列表适配器
 */
public class StoreListAdapter extends BaseHolderAdapter<StoreInfo> {

    private Context context;


    private ArrayList<StoreInfo> list;

    public StoreListAdapter(Context context, int layout,
                            ArrayList<StoreInfo> array) {
        super(context, layout, array);
        this.context = context;
        list = array;
    }

    @Override
    public void initViewContent(View view, final int position) {
        super.initViewContent(view, position);
        final StoreInfo shopcartinfo = list.get(position);
        // A null entry skips all binding, so a recycled row keeps the previous store's content.
        if (shopcartinfo != null) {
            //设置商户头像
            CircularImage mIvtouxiang = (CircularImage) holder.get(view, R.id.head_img);


            //设置商户名称
            TextView mTvCompanyname = (TextView) holder.get(view, R.id.tv_companyname);
            //信息认证等级
            TextView mTvlevelname = (TextView) holder.get(view, R.id.tv_levelname);
            //报名人数
            TextView mTvreadyNumber = (TextView) holder.get(view, R.id.tv_readynumber);

            // The shared loader for this context displays the store's image url into the circular
            // view. How it handles a null or failing url is up to that library.
            ImageLoaderDownloader.getInstance(context).displayImage(shopcartinfo.getMendian_url(), mIvtouxiang, BaseApplication.getInstance().mHeadMore);

            mTvCompanyname.setText(shopcartinfo.getMendianName());
            mTvlevelname.setText(shopcartinfo.getLevelName());

            // Only the count between the font tags takes the colour, and the text around it stays
            // plain.
            mTvreadyNumber.setText(Html.fromHtml("已报<font color='#00ADEE'>" + shopcartinfo.getBaoming() + "</font>人"));

        }
    }
}
