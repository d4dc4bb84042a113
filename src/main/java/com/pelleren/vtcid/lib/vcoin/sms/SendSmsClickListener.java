/*
 * Send handler for the SMS dialog. It reads the typed digits and builds a request string from the
 * partner id, private key, environment, the current account and that value. It then starts
 * SendSmsTask with the destination number chosen by the package button. An empty field only shows
 * a toast and sends nothing.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class SendSmsClickListener implements View.OnClickListener {
	private SmsPaymentController controller;
	private final Context context;
	private final EditText amountField;
	private final String phoneNumber;

	SendSmsClickListener(SmsPaymentController controller,final EditText amountField, final Context context,String phoneNumber) {
		this.controller=controller;
		this.amountField=amountField;
		this.context = context;
		this.phoneNumber=phoneNumber;
	}

	public void onClick(View view) {
		
			// Trimming means a field holding only spaces counts as empty and takes the toast
			// branch.
			String amount = amountField.getText()
					.toString().trim();
			if (amount.length() > 0) {
				AccountModel account = VTCid.getInstance().getAccount();

				// Long.valueOf parses the text, and intValue narrows it for the request builder;
				// for example, "5" is passed as 5.
				Long amountVal = Long.valueOf(amount);
				String request = VtcidViewFactory.buildUsernameRequest(
						VTCid.partnerId, 14,
						"android", 1, amountVal.intValue(),
						account.getAccount(), VTCid.privateKey,
						VTCid.environment);
				// The cast requires the context to be an Activity. The task runs asynchronously,
				// so this click returns before any server reply arrives.
				new SendSmsTask(this.controller, (Activity) this.context, phoneNumber)
						.execute(new String[]{request});
			} else {
				Toast.makeText(this.context, "Bạn chưa điền đầy đủ thông tin",
						Toast.LENGTH_LONG).show();
			}
	}
}
