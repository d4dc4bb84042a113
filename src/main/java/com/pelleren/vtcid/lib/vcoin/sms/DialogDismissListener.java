/*
 * Cancel handler that dismisses the controller's current dialog. showSmsDialog must have run
 * first, because dialog starts out null.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private SmsPaymentController controller;

	DialogDismissListener(SmsPaymentController controller) {
		this.controller=controller;
	}
	public void onClick(View view) {
		this.controller.dialog.dismiss();
	}

}
