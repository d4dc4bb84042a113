/*
 * Sends the coin-transfer request built by ConfirmClickListener and acts on @_ResponseStatus. A
 * non-negative status reports the raw response to the registered IVTCid callback, if any, and
 * closes the activity. A negative status shows a toast. Status -90 also reveals the OTP row and
 * note on the shared VCoinConfirmView, so the next pay tap sends the typed code. Each run shows
 * its own progress dialog and dismisses it before parsing.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task for requesting payment
 */
final class OtpTask extends AsyncTask {

    /** The confirmation view */
    private VCoinConfirmView confirm;

    private Activity activity;

    /** The waiting dialog */
    private ProgressDialog dialog = null;

    /**
     * Constructor of the task.
     *
     * @param confirm The confirmatioon view.
     * @param activity The activity attached by the task.
     */
    public OtpTask(VCoinConfirmView confirm, Activity activity) {
        super();
        this.confirm = confirm;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // objects[0] must be the request String. The response String goes unchanged to
        // onPostExecute.
        return new SocketConnection(activity, VTCid.DEFAULT_HOST, VTCid
                .DEFAULT_PORT, true, false, 60 * 1000).send((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object object) {
        String response = (String) object;
        // Dismissed first, so every outcome below, including a parse failure, leaves no dialog
        // open.
        Util.dissMisDialog(dialog);

        try {
            JSONObject res = new JSONObject(response);
            int status = res.getInt("@_ResponseStatus");
            if (status >= 0) {
                if (VTCid.getInstance().getIVTCid() != null) {
                    // Forwards the full response string, with 5 and -1 as the first two arguments.
                    VTCid.getInstance().getIVTCid().requestResult(5, -1, response);
                }
                // Finishes the activity even when no callback is registered.
                activity.finish();
            } else {
                switch (status) {
                    case -111:
                        Toast.makeText(activity, "OTP quá hạn hoặc không chính xác",
                                Toast.LENGTH_LONG).show();
                        break;
                    case -90:
                        // Making the row visible switches ConfirmClickListener to its code branch
                        // on the next click.
                        confirm.layout.otpNote.setVisibility(View.VISIBLE);
                        confirm.layout.otpRow.setVisibility(View.VISIBLE);

                        Toast.makeText(activity, "Yêu cầu nhập OTP",
                                Toast.LENGTH_LONG).show();

                        break;
                    case -1:
                        Toast.makeText(activity, "Tài khoản chưa đăng kí OTP SMS",
                                Toast.LENGTH_LONG).show();
                        break;
                    // Any other negative status gets the generic error toast.
                    default :
                        Toast.makeText(activity, "Lỗi hệ thống",
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not JSON or lacks @_ResponseStatus ends here with the generic
            // error toast.
            Toast.makeText(activity, "Lỗi hệ thống", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, null,
                "Xin vui lòng đợi trong giây lát", true);
    }

}
