/*
 * Shows a server message on a ResultLayout and wires its button to ResultClickListener, which is
 * given the raw reply; creating it sets VTCPaymentActivity.pageState to 21.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;

public final class ResultScreen {

	private ResultLayout layout;

	public ResultScreen(Context context, String message, String result) {

		VTCPaymentActivity.pageState = 21;
		this.layout = new ResultLayout(context);
		this.layout.messageView.setText(message);
		this.layout.okButton.setOnClickListener(new ResultClickListener(this, result, context));
	}

	public View getRootView() {
		return layout.root;
	}
}
