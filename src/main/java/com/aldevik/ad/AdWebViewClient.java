/*
 * Keeps ad page navigation inside the WebView and shows the activity's loading dialog from each
 * page start until that page finishes.
 */
package com.aldevik.ad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	private final AdActivity activity;

	AdWebViewClient(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the link from being handed to another app.
		view.loadUrl(url);
		return true;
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

}
