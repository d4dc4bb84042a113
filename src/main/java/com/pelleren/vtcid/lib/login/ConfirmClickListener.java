/*
 * Click handler for the verification-code dialog that checks the entered code and sends it as an
 * OTP request for the current account. The result goes to the given listener through a
 * DialogRequestTask that also holds the dialog.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.tasks.DialogRequestTask;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class ConfirmClickListener implements View.OnClickListener {

	private final LoginViewHolder view;
	private final Context context;
	private final IVTCid listener;
	private final Dialog dialog;
	
	/**
	 * The Reserved argument is ignored; only the view holder, context, listener and dialog are
	 * kept.
	 */
	ConfirmClickListener(Reserved unused, LoginViewHolder view, Context context, IVTCid listener, Dialog dia) {
		this.view = view;
		this.context = context;
		this.listener = listener;
		dialog = dia;
	}
	
	@Override
	public final void onClick(View v) {
		// Trims the input, so a code made only of spaces counts as empty and only triggers the
		// toast.
		String code = this.view.codeInput.getText().toString().trim();
		if(code.equals("")) {
			Toast.makeText(context, "B\u1ea1n ch\u01b0a nh\u1eadp m\u00e3 x\u00e1c th\u1ef1c", Toast.LENGTH_SHORT).show();
		} else {
			// Needs VTCid to hold a logged-in account; getAccountId is called on it without a null
			// check.
			AccountModel account = VTCid.getInstance().getAccount();
			String s = VtcidViewFactory.buildOtpRequest(VTCid.partnerId, 8, "android", 1, account.getAccountId(), code, 1, VTCid.privateKey, VTCid.environment);
			// The request string is built on the UI thread, but sending it is left to the async
			// task.
			new DialogRequestTask(listener, dialog).execute(new String[]{s});
		}
	}
}
