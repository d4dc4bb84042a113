/*
 * Sends the receipt JSON to the VTCid server over a socket connection on a background thread, then
 * acts on the reply on the UI thread. Before it runs it shows a progress dialog. Afterwards it
 * consumes the product, dismisses the dialog and parses the reply. A positive ResponseStatus is
 * tracked and reported to the listener, the Description is shown as a toast, and the host activity
 * finishes in every case.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class VcoinPurchaseTask extends AsyncTask<String, Void, String> {
	private VcoinPurchaseActivity activity = null;
	private Activity host = null;
	private ProgressDialog progressDialog = null;

	public VcoinPurchaseTask(VcoinPurchaseActivity basePayment, Activity a, ProgressDialog pd) {
		super();
		activity = basePayment;
		host = a;
		// The pd argument is not kept, so the field starts null and onPreExecute shows a new
		// dialog.
		progressDialog = null;
	}

	@Override
	protected final String doInBackground(String... args) {

		// Make connection
		SocketConnection conn = new SocketConnection(host, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000);

		// Only the first argument is sent, and a null or empty reply skips parsing in
		// onPostExecute.
		return conn.send(args[0]);
	}

	@Override
	protected final void onPostExecute(String result) {
		// The product is consumed before the reply is checked, so this happens even on a failed or
		// missing reply.
		if (result != null) {
			ALog.d("result iap", result);
		}
		// consume to billing
		activity.billing.consumePurchase(activity.productId);
		// dismiss
		Util.dissMisDialog(progressDialog);
		// verify
		if (result != null && !result.equals("")) {
			try {
				JSONObject json = new JSONObject(result);
				// Handle response code
				int errorCode = json.getInt("ResponseStatus");
				// getInt and getString throw JSONException when a key is absent, which lands in
				// the catch below.
				String reasonText = json.getString("Description");
				// Only a positive status counts as success. Zero or negative only shows the toast.
				if (errorCode > 0) {
					// track
					activity.trackPurchase(VTCid.getInstance().getCommonModel().getLevel(), VTCid.getInstance().getCommonModel().getAmount(), VTCid.getInstance().getCommonModel().getAccount(), VTCid.getInstance().getCommonModel().getTransactionId(), "In-App-Purchase");
					if (VTCid.getInstance().getIVTCid() != null) {
						// The listener receives the raw reply string.
						VTCid.getInstance().getIVTCid().requestResult(0x05, -1, result);
					}

				}
				Toast.makeText(host, reasonText, Toast.LENGTH_LONG).show();
			} catch (JSONException ex) {
				// A reply that is not valid JSON, or that lacks either field, shows the parser
				// message instead.
				Toast.makeText(host, ex.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		// finish
		host.finish();
	}

	@Override
	protected final void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(host, "", "Xin vui lòng đợi trong giây lát", true);
		}
	}

}
