/*
 * Checks the wallet login response and decides whether the payment can go on. SubmitClickListener
 * or SubmitEditorActionListener start it with a login request string. The parsed balance and
 * account id are written into the shared VCoinPaymentForm. When the balance covers the score held
 * in the common model, the task hands its still-open progress dialog to a PaymentRequestTask, so
 * one dialog stays up across both requests.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task for making balance check request
 */
final class BalanceTask extends AsyncTask {

    /** The activity the form attached */
    private Activity activity;

    /** The payment form */
    private VCoinPaymentForm form;

    /** The waiting dialog */
    private ProgressDialog dialog = null;

    /**
     * Constructor of the task.
     *
     * @param form The payment form.
     * @param ctx The activity the task attached.
     */
    BalanceTask(VCoinPaymentForm form, Activity ctx) {
        super();

        this.form = form;
        this.activity = ctx;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // Runs off the main thread. objects[0] must be the request String, and the socket result
        // goes unchanged to onPostExecute.
        return new SocketConnection(activity, VTCid.DEFAULT_HOST, VTCid
                .DEFAULT_PORT, true, false, 60 * 1000).send((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object object) {
        try {
            JSONObject res = new JSONObject((String) object);
            // Both values are stored on the form before any check, because PaymentRequestTask
            // later reads them from there. A missing key throws JSONException and ends in the
            // catch below.
            form.balance = res.getDouble("@_Balance");
            form.accountId = res.getInt("@_AccountID");

            // A non-positive account id stops the flow here: the dialog closes and the server's
            // Description is shown.
            if (form.accountId <= 0) {
                Util.dissMisDialog(dialog);
                Toast.makeText(activity, res.getString("Description"), Toast
                        .LENGTH_LONG).show();
            } else {
                // Compares the wallet balance with the common model's score. For example, a
                // balance of 50000 against a score of 100000 shows the shortfall dialog and does
                // not continue.
                if (form.balance < VTCid.getInstance().getCommonModel()
                        .getScore()) {
                    Util.dissMisDialog(dialog);
                    new VtcidViewFactory(activity, "Tài khoản Pay của bạn không" +
                            " đủ tiền thanh toán!");

                } else {
                    AccountModel account = VTCid.getInstance().getAccount();
                    // With no logged-in account, the dialog is closed and nothing else is shown.
                    if (account == null) {
                        Util.dissMisDialog(dialog);
                        return;
                    }
                    String request = VtcidViewFactory.buildAccountAssociateRequest
                            (VTCid.partnerId, 19, "android", 1,
                            account.getAccount(), account.getAccountId(),
                            form.accountId, form.account,
                            VTCid.privateKey, VTCid.environment);
                    // The dialog is not dismissed on this path. It is passed on and stays visible
                    // until a later task in the chain closes it.
                    new PaymentRequestTask(form, activity, dialog)
                            .execute(request);
                }

            }



        } catch (JSONException e) {
            Util.dissMisDialog(dialog);
            e.printStackTrace();
            Toast.makeText(activity, "Lỗi hệ thống", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        // Shown before doInBackground. Every exit path above either dismisses it or hands it on.
        dialog = ProgressDialog.show(activity, null,
                "Xin vui lòng đợi trong giây lát", true);
    }

}
