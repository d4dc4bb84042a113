/*
 * Replaces the activity's content with a new SMS payment view, kept in VcoinPanel.smsView.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.vcoin.sms.SmsPaymentController;

final class SmsClickListener implements View.OnClickListener {

	private final Context context;

	SmsClickListener(VcoinPanel vcoinPanel, Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// A new controller is built on every tap, replacing the one held before.
		VcoinPanel.smsView = new SmsPaymentController(context);
		((Activity) context).setContentView(VcoinPanel.smsView.getView());
	}
}
