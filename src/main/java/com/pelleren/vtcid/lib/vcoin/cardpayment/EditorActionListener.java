/*
 * Handles the Done key on the card code field of a VcoinFormController form. After a non-blank
 * check it builds one of two request kinds, chosen by paymentMethodIndex, and runs
 * VcoinRequestTask, whose reply leads to the result screen or a toast.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class EditorActionListener implements TextView.OnEditorActionListener {

	private VcoinFormController form;

	EditorActionListener(VcoinFormController form) {
		this.form = form;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Process the keyboard done key.
		if(actionId == EditorInfo.IME_ACTION_DONE) {

			Util.hideKeyboard((Activity) this.form.context);

			boolean requireSuccess = true;
			if(this.form.form.cardCodeInput.getText().toString().trim().equals("") ||
					this.form.form.serialInput.getText().toString().trim().equals("")) {

				new VtcidViewFactory(this.form.context, "Bạn chưa nhập đầy đủ thông tin");
				requireSuccess = false;
			}

			if(requireSuccess) { 

				String request = "";
				String username = "";

				// Without a logged-in account the username stays empty, and the request is still
				// sent.
				if(VTCid.getInstance().getAccount() != null){
					username = VTCid.getInstance().getAccount().getAccount();
				}

				// Index 0 (a vcoin URL) uses buildCardRequest with the spinner prefix joined to
				// the serial. Otherwise buildCardSubmitRequest gets the plain serial plus the
				// common model URL.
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

			// True consumes the Done action only when both fields were filled.
			return requireSuccess;
		}

		return false;
	}
}
