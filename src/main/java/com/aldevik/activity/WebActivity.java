/*
 * Shows a web page whose title and address arrive as the "title" and "url" extras. Link navigation
 * stays inside the WebView, and a loading dialog is shown while each page loads. The hardware back
 * key and the back icon share back(), which steps back through the page history before closing the
 * screen.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.view.LoadingDialog;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * web显示页面
 *
 */
public class WebActivity extends BindActivity implements View.OnClickListener {

    /** back按键监听 */
    @Bind(id = R.id.web_iv_back)
    @OnClick
    private ImageView mIvBack;

    /** 显示的标题 */
    @Bind(id = R.id.web_tv_title)
    private TextView mTvTitle;

    /** web显示控件 */
    @Bind(id = R.id.web_wv_display)
    private WebView mWvDisplay;

    /** 加载提示对话框 */
    private LoadingDialog mLoadingDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void setListener() {
        mWvDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mLoadingDialog is assigned in initContent before loadUrl is called, so it exists
                // when the first page starts.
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

        String title = getIntent().getStringExtra("title");
        String url   = getIntent().getStringExtra("url");

        mTvTitle.setText(title);

        WebSettings set = mWvDisplay.getSettings();

        set.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends each load to the network instead of reading the cache.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWvDisplay.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.web_iv_back:
                back();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by the back key and the back icon, so both move back one page while history exists
     * and finish only from the first page.
     */
    private void back() {
        if (mWvDisplay.canGoBack()) {
            mWvDisplay.goBack();
        } else {
            finish();
        }
    }
}
