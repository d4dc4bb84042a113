/*
 * Keeps WebUrlDialog's navigation inside its own web view and clears its loading dialog whenever a
 * page finishes.
 */
package com.pelleren.vtcid.lib.enhance;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelleren.vtcid.lib.util.Util;

final class WebUrlViewClient extends WebViewClient {

	private WebUrlDialog owner;

	WebUrlViewClient(final WebUrlDialog paymentDialog) {
		owner = paymentDialog;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Any exception from clearing the dialog is dropped, so super still runs.
		try {
			Util.dissMisDialog(owner.loadingDialog);
		} catch (final Exception localException) {
		}

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Loads every link in the same web view and returns true, so the system does not handle it.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		owner.webView.loadUrl(url);
		return true;
	}
}
