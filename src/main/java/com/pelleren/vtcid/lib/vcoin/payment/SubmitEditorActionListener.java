/*
 * Lets the keyboard's Done action on the password box submit the wallet login form. It copies the
 * same fields, applies the same checks and starts the same request and BalanceTask as
 * SubmitClickListener. It differs only in ignoring other editor actions and in returning whether
 * the submit went through.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.HashUtil;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

/**
 * The listener for keyboard's right end button
 */
final class SubmitEditorActionListener implements TextView
        .OnEditorActionListener {
    /** The payment form */
    private VCoinPaymentForm form;

    /**
     * Constructor of the listener.
     *
     * @param form The payment form.
     */
    SubmitEditorActionListener(VCoinPaymentForm form) {
        this.form = form;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other editor action returns false, so the system handles it as usual.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        form.account = form.layout.accountInput.getText().toString();
        form.password = form.layout.passwordInput.getText().toString();

        boolean isSucc = true;

        // Same rules as the button: both fields must be non-empty and the account 10 or 11
        // characters long.
        if (form.account.equals("") || form.password.equals("")) {
            new VtcidViewFactory(this.form.context, "Tên tài khoản hoặc mật khẩu " +
                    "bạn nhập không đúng");
            isSucc = false;

        } else if (form.account.length() < 10 || form.account.length() > 11) {
            new VtcidViewFactory(this.form.context, "Tên tài khoản hoặc mật khẩu " +
                    "bạn nhập không đúng");
            isSucc = false;
        }

        if (isSucc) {
            // Built with the MD5 hash of the password, exactly as the submit button does.
            String request = VtcidViewFactory.buildPasswordLoginRequest(VTCid.partnerId, 16,
                    "android", 1, form.account, HashUtil.md5(form.password),
                    VTCid.privateKey, VTCid.environment);
            new BalanceTask(form, (Activity) this.form.context)
                    .execute(request);
            Util.hideKeyboard((Activity) this.form.context);
        }

        // True only when the request was started. After a validation message it returns false, so
        // the event counts as not consumed.
        return isSucc;
    }
}
