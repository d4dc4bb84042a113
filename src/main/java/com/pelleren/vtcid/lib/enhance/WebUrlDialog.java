/*
 * Shows a caller-given URL in a full-screen untitled dialog. show() builds a WebViewLayout,
 * attaches WebUrlViewClient, WebUrlChromeClient and a WebUrlJsInterface, loads the URL, then shows
 * a loading dialog that WebUrlViewClient clears when a page finishes. The clients read the
 * package-private fields to reach the web view and the dialogs.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class WebUrlDialog implements DialogInterface.OnCancelListener {
	WebView webView;
	Dialog webDialog;
	private Context context;
	Dialog loadingDialog;

	public WebUrlDialog(final Context context) {
		this.context = context;
	}

	public void show(final String url) {
		final WebViewLayout layout = new WebViewLayout(context);
		webView = layout.getWebView();
		webView.setWebViewClient(new WebUrlViewClient(this));
		webView.setWebChromeClient(new WebUrlChromeClient(this));
		webView.addJavascriptInterface(new WebUrlJsInterface(this, context), "Android");
		webDialog = new Dialog(context);
		webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webDialog.setContentView(layout.getLayout());
		webDialog.setOnCancelListener(this);
		webDialog.show();
		webView.loadUrl(url);
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Width and height are widened after show(), on a copy of the window's current attributes.
		layoutParams.copyFrom(webDialog.getWindow().getAttributes());
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.FILL_PARENT;
		webDialog.getWindow().setAttributes(layoutParams);
		loadingDialog = VTCidStyle.createLoading(context);
		loadingDialog.show();
	}

	/**
	 * Runs only when the dialog is cancelled, and reports code 5 with result 0 and the same text
	 * PaymentDialog sends on a failed payment.
	 */
	@Override
	public void onCancel(final DialogInterface dialog) {
		final IVTCid listener = VTCid.getInstance().getIVTCid();
		if (listener != null) {
			listener.requestResult(5, 0, "Nạp thẻ thất bại");
		}
	}

}
