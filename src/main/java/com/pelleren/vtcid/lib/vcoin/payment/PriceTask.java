/*
 * Fetches the price for the Vcoin amount, started by the VCoinConfirmView constructor with a
 * quantity request. It stores the price as the common model's score, which ConfirmClickListener
 * compares with the balance on the pay tap. It also shows the price in the price row and writes a
 * status line when the confirm view's balance is below it.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task for requesting price information
 */
final class PriceTask extends AsyncTask {

    /** The confirmation view */
    private VCoinConfirmView confirm;

    private Activity activity;

    /** The waiting dialog */
    private ProgressDialog dialog = null;

    /**
     * Constructor of the task.
     *
     * @param confirm The confirmation view.
     * @param activity The activity that attached by the task.
     * @param dlg The previously displayed dialog if there is.
     */
    public PriceTask(VCoinConfirmView confirm, Activity activity,
                              ProgressDialog dlg) {
        super();
        this.confirm = confirm;
        this.activity = activity;
        this.dialog = dlg;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return new SocketConnection(activity, VTCid.DEFAULT_HOST, VTCid
                .DEFAULT_PORT, true, false, 60 * 1000).send((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object object) {
        // Closes the dialog inherited from the earlier chain, or shown here, before parsing, so no
        // path leaves it open.
        Util.dissMisDialog(dialog);

        try {
            JSONObject res = new JSONObject((String) object);
            double price = res.getDouble("@_Price");

            // Overwrites the score that ConfirmClickListener checks later.
            VTCid.getInstance().getCommonModel().setScore(price);

            // The score is read back and truncated to long, so 20000.9 is formatted as 20000.
            confirm.layout.priceView.setText(Util.formatCount((long) VTCid.getInstance()
                    .getCommonModel().getScore(), "Đồng"));

            // For example, a balance of 15000 against a price of 20000 fills the status line. The
            // pay button stays in place.
            if (confirm.getAmount() < price) {
                confirm.layout.statusView.setText("Số dư Ví điện tử không đủ nạp Vcoin");
            }
        } catch (JSONException e) {
            // On unparseable input, the raw response text itself is shown as the toast.
            Toast.makeText(activity, (String) object, Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }
    }

    @Override
    protected void onPreExecute() {
        if (dialog == null) {
            dialog = ProgressDialog.show(activity, null,
                    "Xin vui lòng đợi trong giây lát", true);
        }
    }

}
