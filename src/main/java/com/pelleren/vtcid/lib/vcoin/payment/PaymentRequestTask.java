/*
 * Sends the account-associate request built by BalanceTask. On success it replaces the activity's
 * content with a new VCoinConfirmView built from the balance and account id stored on the form. It
 * reuses BalanceTask's open progress dialog and passes it to the confirm view, which hands it to
 * PriceTask. The dialog is therefore closed there on success, or here on failure.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.lib.vcoin.VcoinPanel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task for requesting Vcoin payment
 */
final class PaymentRequestTask extends AsyncTask {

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
     * @param activity The activity the task belongs to.
     * @param dlg The previously displayed waiting dialog.
     */
    public PaymentRequestTask(VCoinPaymentForm form, Activity activity,
                              ProgressDialog dlg) {
        super();
        this.form = form;
        this.activity = activity;
        this.dialog = dlg;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // objects[0] must be the request String, and the reply goes unchanged to onPostExecute.
        return new SocketConnection(activity, VTCid.DEFAULT_HOST, VTCid
                .DEFAULT_PORT, true, false, 60 * 1000).send((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object object) {
        try {
            JSONObject res = new JSONObject((String) object);
            int status = res.getInt("@_ResponseStatus");
            if (status >= 0) {
                // The new view is kept in the static VcoinPanel.balanceView before being shown, so
                // it outlives this task.
                VcoinPanel.balanceView = new VCoinConfirmView(activity, form
                        .balance, form.accountId, dialog);
                activity.setContentView(VcoinPanel.balanceView.getView());
            } else {
                // The failure paths close the dialog here because no later task receives it.
                Util.dissMisDialog(dialog);
                Toast.makeText(activity, res.getString("Description"), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            Util.dissMisDialog(dialog);
            e.printStackTrace();
            Toast.makeText(activity, "Lỗi hệ thống", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        // A dialog is shown only when none was passed in, so a chain started by BalanceTask keeps
        // one dialog instead of stacking two.
        if (dialog == null) {
            dialog = ProgressDialog.show(activity, null,
                    "Xin vui lòng đợi trong giây lát", true);
        }
    }

}
