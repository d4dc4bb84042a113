/*
 * Click handler for the second SMS package. It opens the controller's SMS dialog with "8730" as
 * the destination number, casting the stored context to Activity, so that context must be an
 * Activity.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class AmountTwoClickListener implements View.OnClickListener {
	private final Context context;
	private SmsPaymentController controller;

	AmountTwoClickListener(SmsPaymentController controller,Context context) {
		this.controller=controller;
		this.context = context;
	}

	public void onClick(View view) {
		
		controller.showSmsDialog((Activity) this.context, "8730");

	}
}
