/*
 * Handles page alerts for PaymentDialog's web view.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelleren.vtcid.lib.util.Util;

final class PaymentChromeClient extends WebChromeClient {

	private PaymentDialog owner;

	PaymentChromeClient(final PaymentDialog paymentDialog) {
		owner = paymentDialog;
	}

	/**
	 * Shows the alert text in a native dialog and confirms the JsResult so the page's alert call
	 * returns. It then passes the payment web dialog to Util.dissMisDialog; returning true marks
	 * the alert as handled.
	 */
	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(true).show();
		result.confirm();
		Util.dissMisDialog(owner.webDialog);
		return true;
	}
}
