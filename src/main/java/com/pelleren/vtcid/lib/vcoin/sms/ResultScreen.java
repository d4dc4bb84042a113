/*
 * Wraps a ResultView that shows the given message, hooks its OK button to ResultCloseListener and
 * exposes the root layout for setContentView. Building it also sets the shared payment page state
 * to 31.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;

public final class ResultScreen {

	private ResultView resultView;

	public ResultScreen(Context context, String message) {

		VTCPaymentActivity.pageState = 31;
		this.resultView = new ResultView(context);
		this.resultView.messageLabel.setText(message);
		this.resultView.okButton.setOnClickListener(new ResultCloseListener(
				this, context));

	}

	public View getContentView() {
		return this.resultView.rootLayout;
	}
}
