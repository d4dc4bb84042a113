/*
 * Drives the SMS top-up. The constructor builds SmsPackageView and hooks each package button to a
 * listener that opens the input dialog with that package's destination number. showSmsDialog
 * builds SmsTopupForm, shows it in a dialog and wires its cancel and send buttons. The
 * package-private activity and dialog fields are read by the listeners and SendSmsTask.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.ActionCallback;
import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class SmsPaymentController implements ActionCallback {

	private SmsPackageView packageView;

	Context activity;
	Dialog dialog = null;
	public static ResultScreen resultInapp = null;

	public SmsPaymentController(Context context) {
		this.activity = context;
		// The shared page state is set before any view is built.
		VTCPaymentActivity.pageState=1001;
		
		this.packageView = new SmsPackageView(context, this);
		this.packageView.smsOneVcoinButton.setOnClickListener(new AmountOneClickListener(this, context));
		this.packageView.smsFiveVcoinButton.setOnClickListener(new AmountTwoClickListener(this, context));
	}

	/**
	 * execute has no body, so the header callback handed to SmsPackageView has no effect here.
	 */
	@Override
	public void execute() {
		
	}

	public void showSmsDialog(Context context, String phoneNumber) {
		SmsTopupForm form = new SmsTopupForm(
				context);
		final EditText amountInput = form.phoneInput;
		// The dialog is shown before the button listeners are attached. Each call replaces the
		// stored dialog, so later dismiss calls reach only the latest one.
		this.dialog = VTCidStyle
				.createDialog(context, form.rootLayout);

		this.dialog.show();

		form.cancelButton.setOnClickListener(new DialogDismissListener(this));
		form.sendButton
				.setOnClickListener(new SendSmsClickListener(this, amountInput, context,
						phoneNumber));

	}

	public View getView() {
		return this.packageView.rootLayout;
	}
}
