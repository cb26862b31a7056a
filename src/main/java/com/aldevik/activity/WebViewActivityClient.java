/*
 * Ties the WebView's page loads to the activity's loading dialog, showing it when a page starts
 * and dismissing it when a page finishes.
 */
package com.aldevik.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.mLoadingDialog.dismiss();

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        activity.mLoadingDialog.show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded into this same WebView. Returning true tells the WebView the URL
        // was handled here.
        view.loadUrl(url);

        return true;
    }
}
