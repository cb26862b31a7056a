/*
 * Ties ServiceNoticeActivity's loading dialog to page loads in its WebView, showing it when a page
 * starts and dismissing it when the page finishes.
 */
package com.aldevik.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceNoticeWebViewClient extends WebViewClient {
    final ServiceNoticeActivity activity;

    ServiceNoticeWebViewClient(ServiceNoticeActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        this.activity.mLoadingDialog.dismiss();
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.mLoadingDialog.show();
        super.onPageStarted(view, url, favicon);
    }

    // Keep link navigation inside this WebView
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here tells the WebView the navigation is handled,
        // and each followed link again shows and dismisses the dialog.
        view.loadUrl(url);
        return true;
    }
}
