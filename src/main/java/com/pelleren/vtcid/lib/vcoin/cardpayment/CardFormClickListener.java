/*
 * Handles a tap on the card form's submit button: it hides the keyboard, checks that the card code
 * and the serial are both filled in, builds a card-charge request from the form fields and the
 * VTCid account and settings, and hands it to CardPaymentRequestTask to send off the UI thread. It
 * reads the form's layout and paymentMethodIndex, which VcoinCardForm sets before it attaches this
 * listener.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class CardFormClickListener implements View.OnClickListener {

    private VcoinCardForm form;

    CardFormClickListener(VcoinCardForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {

        Util.hideKeyboard((Activity) this.form.context);

        boolean requireSuccess = true;
        // The check uses trim, so a field holding only spaces counts as empty; if either field is
        // empty, the missing-input message is shown and nothing is sent.
        if(this.form.formLayout.cardCodeInput.getText().toString().trim().equals("") ||
                this.form.formLayout.serialInput.getText().toString().trim().equals("")) {

            new VtcidViewFactory(this.form.context, "Bạn chưa nhập đầy đủ thông tin");
            requireSuccess = false;
        }

        if(requireSuccess) {

            String request = "";

            // With no logged-in account, nothing is sent and no message is shown.
            if(VTCid.getInstance().getAccount() != null){
                AccountModel account = VTCid.getInstance().getAccount();
                String username = VTCid.getInstance().getAccount().getAccount();
                String serialPayment = this.form.formLayout.serialInput.getText().toString();

                // Index 0 is the vcoin mode, where the spinner's prefix goes in front of the
                // serial; for example "PM" and "123456" give "PM123456". The card code is sent as
                // typed.
                if(this.form.paymentMethodIndex == 0)
                    serialPayment = this.form.formLayout.methodSpinner.getSelectedItem().toString() + serialPayment;

                request = VtcidViewFactory.buildCardChargeRequest(
                        VTCid.partnerId, 25,
                        "android", 1, VTCid.environment,
                        VTCid.getInstance().getCommonModel().getUrl(),
                        this.form.formLayout.cardCodeInput.getText().toString(),
                        serialPayment,
                        username,
                        VTCid.paymentAccountId,
                        VTCid.paymentReference,
                        account.getAccessToken(),
                        VTCid.privateKey);

                new CardPaymentRequestTask(this.form, (Activity) this.form.context).execute(request);
            }
        }
    }
}
