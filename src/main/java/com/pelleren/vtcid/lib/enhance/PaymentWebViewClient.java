/*
 * Watches PaymentDialog's web view for the page that reports a payment result in its query string.
 * It reports that result to VTCid's listener under code 5, shows a toast on a resultBilling=true
 * page and passes the web dialog to Util.dissMisDialog. Every link is kept inside the same web
 * view.
 */
package com.pelleren.vtcid.lib.enhance;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;

final class PaymentWebViewClient extends WebViewClient {

	private PaymentDialog owner;

	PaymentWebViewClient(final PaymentDialog paymentDialog) {
		owner = paymentDialog;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		final int startIndex = url.indexOf("?");
		String uri = url;
		// A "?" counts only after the first character. Without one, the page goes to super
		// untouched and the loading dialog stays up.
		if (startIndex > 0) {
			final int endIndex = uri.length();
			uri = url.substring(startIndex + 1, endIndex);
		}
		if (startIndex > 0) {
			try {
				owner.loadingDialog.dismiss();
			} catch (final Exception localException) {
			}

			// For example,
			// "...?resultBilling=true&response_code=1&amount=10000&payment_type=VCOINCARD" gives
			// info[0] "resultBilling=true", responseCode "1", amount "10000" and pInfo
			// "10000|VCOINCARD". Parameters are read by position, so their order in the URL
			// matters.
			final String[] info = uri.split("&");
			final String responseCode = info[1].replace("response_code=", "");

			if (info[0].contains("resultBilling=cancel")) {
				if (VTCid.getInstance().getIVTCid() != null) {
					VTCid.getInstance().getIVTCid().requestResult(5, 0, "Nạp thẻ thất bại");
				}
				Util.dissMisDialog(owner.webDialog);
			}

			if (info[0].contains("resultBilling=false")) {
				if (VTCid.getInstance().getIVTCid() != null) {
					VTCid.getInstance().getIVTCid().requestResult(5, 0, "Nạp thẻ thất bại");
				}
				Util.dissMisDialog(owner.webDialog);
			}

			if (info[0].contains("resultBilling=true")) {
				String ms = "";
				final int result = Integer.parseInt(responseCode);
				// A response code of 0 or below is reported as a failure even though resultBilling
				// is true.
				if (result > 0) {
					final String amount = info[2].replace("amount=", "");
					final String pType = info[3].replace("payment_type=", "");
					final String pInfo = amount + "|" + pType;

					ms = "Bạn vừa nạp thành công ";
					if (pType.equalsIgnoreCase("VCOINCARD")) {
						ms = ms + "thẻ Vcoin ";
					} else if (pType.equalsIgnoreCase("VIETTELCARD")) {
						ms = ms + "thẻ Viettel ";
					} else if (pType.equalsIgnoreCase("VMSCARD")) {
						ms = ms + "thẻ Mobifone ";
					} else {
						// Any payment type not matched above gets this last label.
						ms = ms + "thẻ Vinaphone ";
					}
					ms = ms + "mệnh giá " + amount;
					if (VTCid.getInstance().getIVTCid() != null) {
						VTCid.getInstance().getIVTCid().requestResult(5, -1, pInfo);
					}
					Toast.makeText(owner.context, ms, Toast.LENGTH_LONG).show();
				} else {
					if (VTCid.getInstance().getIVTCid() != null) {
						VTCid.getInstance().getIVTCid().requestResult(5, 0, "Nạp thẻ thất bại");
					}
					ms = "Nạp thẻ thất bại";
					Toast.makeText(owner.context, ms, Toast.LENGTH_LONG).show();
				}
				Util.dissMisDialog(owner.webDialog);
			}

		}

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		owner.webView.loadUrl(url);
		return true;
	}
}
