/*
 * Builds a full-size LinearLayout holding one full-size WebView. The web view has JavaScript
 * enabled, loads pages zoomed out to fit their width and lets scripts open windows. Both dialogs
 * take the web view and the layout from here.
 */
package com.pelleren.vtcid.lib.enhance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;

public final class WebViewLayout {

	private LinearLayout layout;

	private WebView webView;

	public WebViewLayout(final Context context) {
		layout = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(lp);

		webView = new WebView(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webView.setLayoutParams(lp);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocus(View.FOCUS_DOWN);
		// Gives the web view focus on each press or release, without consuming the touch.
		webView.setOnTouchListener(new FocusTouchListener(this));
		layout.addView(webView);

	}

	public LinearLayout getLayout() {
		return layout;
	}

	public WebView getWebView() {
		return webView;
	}
}
