/*
 * Sends one card-charge request string over a SocketConnection and acts on the JSON reply.
 * AsyncTask runs onPreExecute on the UI thread to show a progress dialog, then doInBackground on a
 * worker thread to send params[0]. It then runs onPostExecute back on the UI thread, where the
 * dialog is dismissed before parsing.
 */
package com.pelleren.vtcid.lib.vcoin.cardpayment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class CardPaymentRequestTask extends AsyncTask<String, Void, String> {

    private VcoinCardForm form;
	private ProgressDialog progressDialog = null;
	private Activity activity = null;

	public CardPaymentRequestTask(VcoinCardForm form, Activity activity) {
		super();
		this.form = form;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		SocketConnection socket = new SocketConnection(this.activity, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false, 60000);
		return socket.send(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {

		Util.dissMisDialog(this.progressDialog);
		try {
			JSONObject jObject = new JSONObject(result);
			int responseStatus = jObject.getInt("responsecode");
			String description = jObject.getString("description");

			// Only a positive responsecode counts as success; 0 or a negative value just shows the
			// description. On success the raw reply goes to the IVTCid callback before
			// recordPayment, and then the activity is finished.
			if(responseStatus > 0) {//Giao dịch thành công

				if(VTCid.getInstance().getIVTCid() != null) {
					//payment trả kết quả thanh toán, truyền kq nạp
					VTCid.getInstance().getIVTCid().requestResult(5, Activity.RESULT_OK, result);

					// Bắn dữ liệu thanh toán
					form.recordPayment(jObject.getInt("amount"),
							jObject.getString("vtctransid"),
							jObject.getString("partnertransid"),
							jObject.getString("paymenttype"));
				}

				((Activity)this.form.context).finish();
			}
			Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();

		} catch(JSONException e) {//Lỗi khi parse kết quả Json
			
			e.printStackTrace();
			// Reached when the reply is not valid JSON or lacks a key that is read. This includes
			// amount or vtctransid after the callback has already fired, in which case the
			// activity stays open.
			Toast.makeText(activity, "Giao dịch thất bại", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {

		if(this.progressDialog == null)
			progressDialog = ProgressDialog.show(this.activity, null, "Xin vui lòng đợi trong giây lát", true);
	}
}
