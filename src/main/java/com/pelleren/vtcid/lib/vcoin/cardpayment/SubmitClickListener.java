/*
 * The submit-button counterpart of EditorActionListener for VcoinFormController. It uses the same
 * blank check, the same two request builders chosen by paymentMethodIndex and the same
 * VcoinRequestTask, but returns nothing, since click handling has no consumed flag.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class SubmitClickListener implements View.OnClickListener {

	private VcoinFormController form;

	SubmitClickListener(VcoinFormController form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		
		Util.hideKeyboard((Activity) this.form.context);

		boolean requireSuccess = true;
		// Whitespace-only fields count as empty; a single empty field shows the missing-input
		// message and skips sending.
		if(this.form.form.cardCodeInput.getText().toString().trim().equals("") ||
				this.form.form.serialInput.getText().toString().trim().equals("")) {

			new VtcidViewFactory(this.form.context, "Bạn chưa nhập đầy đủ thông tin");
			requireSuccess = false;
		}

		if(requireSuccess) { 

			String request = "";
			String username = "";

			// Unlike CardFormClickListener, a missing account does not stop the send; the username
			// is simply left empty.
			if(VTCid.getInstance().getAccount() != null){
				username = VTCid.getInstance().getAccount().getAccount();
			}
			
			// Example: in vcoin mode with "ID" selected and serial "987", serial "ID987" is sent
			// via buildCardRequest; other modes send "987" via buildCardSubmitRequest.
			if(this.form.paymentMethodIndex == 0) {

				String selectedMethod = this.form.form.methodSpinner.getSelectedItem().toString();				
				request = VtcidViewFactory.buildCardRequest(VTCid.partnerId, 12,
						"android", 1, username, selectedMethod + this.form.form.serialInput.getText().toString(),
						this.form.form.cardCodeInput.getText().toString(), VTCid.privateKey, VTCid.environment);

			} else {
				
				request = VtcidViewFactory.buildCardSubmitRequest(VTCid.partnerId, 13, "android", 1,
						username, VTCid.getInstance().getCommonModel().getUrl(),
						this.form.form.serialInput.getText().toString(),
						this.form.form.cardCodeInput.getText().toString(),
						VTCid.privateKey, VTCid.environment);
			}


			new VcoinRequestTask(this.form, (Activity) this.form.context).execute(request);
		}
	}
}
