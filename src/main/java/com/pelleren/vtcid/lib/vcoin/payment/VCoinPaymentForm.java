package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.ActionCallback;

/**
 * Shared state for the login step. The listeners fill account and password, and BalanceTask fills
 * balance and accountId.
 */
public final class VCoinPaymentForm implements ActionCallback {

    Context context;

    VCoinFormLayout layout;

    String account = "";

    String password = "";

    double balance = 0;

    int accountId = 0;

    /**
     * Constructor of the Vcoin payment form
     *
     * @param ctx The context.
     */
    public VCoinPaymentForm(Context ctx) {

        this.context = ctx;
        VTCPaymentActivity.pageState = 4;

        layout = new VCoinFormLayout(ctx, this);
        // Done on the password keyboard submits the same way as the button.
        layout.passwordInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
        layout.submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public void execute() {
        // NOP
    }

    /**
     * Getter for the form View.
     *
     * @return The whole view of the form.
     */
    public View getView() {
        return layout.root;
    }

}
