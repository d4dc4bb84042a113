/*
 * Handles a tap on the confirm view's pay button. It re-checks the balance held by the view
 * against the common model's score, builds a coin-transfer request and runs an OtpTask with it.
 * The request carries a code only once OtpTask has made the OTP row visible after a server reply.
 * The same listener therefore serves both the first attempt and the retry with a code.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

/**
 * The listener for confirm button
 */
final class ConfirmClickListener implements View.OnClickListener {
    /** The confirmation view */
    private VCoinConfirmView confirm;

    /** The context */
    private final Context context;

    /**
     * Constructor of the listener.
     *
     * @param confirm The confirmatiom view.
     * @param ctx The context.
     */
    ConfirmClickListener(VCoinConfirmView confirm, Context ctx) {
        this.confirm = confirm;
        this.context = ctx;
    }

    @Override
    public void onClick(View view) {
        GameUserInfo commonInfo = VTCid.getInstance().getCommonModel();
        // Without a common model the tap does nothing.
        if (commonInfo == null) {
            return;
        }

        // If the balance is below the score, pageState becomes 1 and the activity's back action
        // runs instead of any request.
        if (confirm.getAmount() < commonInfo.getScore()) {
            VTCPaymentActivity.pageState = 1;
            ((Activity) context).onBackPressed();
            return;
        }
        String request;
        // VCoinConfirmView starts the OTP row as GONE, so the first tap sends an empty code
        // string.
        if (confirm.layout.otpRow.getVisibility() == View.GONE) {
            request = VtcidViewFactory.buildCoinTransferRequest(VTCid
                    .partnerId, 18, "android", 1, VTCid.getInstance()
                    .getAccount().getAccountId(),
                    confirm.getAccountId(), (int) commonInfo.getAmount(),
                    "", VTCid.privateKey, VTCid.environment);
        } else {
            String motp = confirm.layout.otpInput.getText().toString().trim();
            // A code that is blank after trimming gets a toast, and no request is sent.
            if (motp.equals("")) {
                Toast.makeText(context, "Bạn nhập sai mã bảo mật", Toast
                        .LENGTH_LONG).show();
                return;
            } else {
                request = VtcidViewFactory.buildCoinTransferRequest(VTCid
                        .partnerId, 18, "android", 1, VTCid.getInstance()
                        .getAccount()
                        .getAccountId(), confirm.getAccountId(),
                        (int) commonInfo.getAmount(), motp, VTCid.privateKey,
                        VTCid.environment);
                // The keyboard is hidden only on this branch, where the user has typed a code.
                Util.hideKeyboard((Activity) context);
            }
        }
        // Both branches reach here with a request, and the shared confirm view goes to the task so
        // it can reveal the OTP row.
        new OtpTask(confirm, (Activity) context).execute(request);
    }
}
