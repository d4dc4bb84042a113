package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

/**
 * The confirmation view class of the payment
 */
public final class VCoinConfirmView {

    /**
     * Package-private so the tasks and the click listener can reach its views directly.
     */
    VCoinConfirmLayout layout;

    /**
     * Holds the account balance from login, not the purchase amount. getAmount returns it.
     */
    private double amount = 0;

    private int accountId = 0;

    /**
     * Constructor of the confirmation view.
     *
     * @param ctx The context.
     * @param balance The balance.
     * @param accountId The account id.
     * @param dlg The previously displayed waiting dialog.
     */
    public VCoinConfirmView(Context ctx, double balance, int accountId,
                            ProgressDialog dlg) {

        // Set on every construction, before the layout is built.
        VTCPaymentActivity.pageState = 41;
        layout = new VCoinConfirmLayout(ctx);

        this.amount = balance;
        this.accountId = accountId;

        // The cast drops any fraction before formatting.
        layout.balanceView.setText(Util.formatCount((long) this.amount, "Đồng"));
        layout.vcoinView.setText(Util.formatCount((long) VTCid.getInstance()
                .getCommonModel().getAmount(), "Vcoin"));

        // Hidden so the first confirm click sends no code. OtpTask shows both when a code is
        // required.
        layout.otpNote.setVisibility(View.GONE);
        layout.otpRow.setVisibility(View.GONE);
        layout.submitButton.setOnClickListener(new ConfirmClickListener(this, ctx));

        // ctx must be an Activity, or the casts here and in the listener throw.
        Util.hideKeyboard((Activity) ctx);

        // The price is fetched at once. Passing dlg keeps the dialog from the login step up until
        // the price arrives.
        String request = VtcidViewFactory.buildQuantityRequest(VTCid.partnerId, 17,
                "android", 1, (int) VTCid.getInstance().getCommonModel()
                .getAmount(), VTCid.privateKey, VTCid.environment);
        new PriceTask(this, (Activity) ctx, dlg).execute(request);
    }

    /**
     * Getter for the form view.
     *
     * @return The view of the form.
     */
    public View getView() {
        return layout.root;
    }

    /**
     * Getter for the balance.
     *
     * @return The balance.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Getter for account id.
     *
     * @return The account id.
     */
    public int getAccountId() {
        return accountId;
    }

}
