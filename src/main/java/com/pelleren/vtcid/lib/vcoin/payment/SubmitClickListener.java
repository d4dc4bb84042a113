/*
 * Handles the submit button of the wallet login form. It copies account and password from the
 * inputs into the form's fields and checks them. If they pass, it starts a BalanceTask with a
 * password-login request.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.HashUtil;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

/**
 * The listener for submit button
 */
final class SubmitClickListener implements View.OnClickListener {
    /** The payment form */
    private VCoinPaymentForm form;

    /**
     * Constructor of the listener.
     *
     * @param form The payment form.
     */
    SubmitClickListener(VCoinPaymentForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // Stored on the form because BalanceTask later sends form.account in the associate
        // request.
        form.account = form.layout.accountInput.getText().toString();
        form.password = form.layout.passwordInput.getText().toString();

        boolean isSucc = true;

        // Empty fields and an account length outside 10 to 11 characters get the same message. For
        // example, a 9-digit account is rejected.
        if (form.account.equals("") || form.password.equals("")) {
            new VtcidViewFactory(form.context, "Tên tài khoản hoặc mật khẩu bạn" +
                    " nhập không đúng");
            isSucc = false;

        } else if (form.account.length() < 10 || form.account.length() > 11) {
            new VtcidViewFactory(form.context, "Tên tài khoản hoặc mật khẩu bạn" +
                    " nhập không đúng");
            isSucc = false;
        }

        if (isSucc) {
            // The request carries the MD5 hash of the password, not the typed text.
            String request = VtcidViewFactory.buildPasswordLoginRequest(VTCid.partnerId, 16,
                    "android", 1, form.account, HashUtil.md5(form.password),
                    VTCid.privateKey, VTCid.environment);
            new BalanceTask(form, (Activity) form.context)
                    .execute(request);

            // Reached only when validation passed, after the task has been started.
            Util.hideKeyboard((Activity) form.context);
        }

    }
}
