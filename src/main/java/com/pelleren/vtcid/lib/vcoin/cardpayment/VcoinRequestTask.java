/*
 * Sends a card request from VcoinFormController over a SocketConnection off the UI thread, showing
 * a progress dialog before and dismissing it after. It then switches the activity to a result
 * screen or shows a toast.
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

final class VcoinRequestTask extends AsyncTask<String, Void, String> {

	private VcoinFormController form;
	private ProgressDialog progressDialog = null;
	private Activity activity = null; 

	public VcoinRequestTask(VcoinFormController form, Activity activity) {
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
			// The keys are capitalized here (ResponseStatus, Description), unlike the lowercase
			// keys CardPaymentRequestTask reads; a missing key throws and shows the failure toast.
			int responseStatus = jObject.getInt("ResponseStatus");
			String description = jObject.getString("Description");

			// Zero counts as success here: a status of 0 opens the result screen, while -1 only
			// shows the description.
			if(responseStatus >= 0) {//Giao dịch thành công

				// The screen is kept in a static field and receives the raw reply, which its OK
				// button forwards to the IVTCid callback.
				VcoinFormController.resultScreen = new ResultScreen(form.context, description, result);
				((Activity)form.context).setContentView(VcoinFormController.resultScreen.getRootView());

			} else {//Giao dịch không thành công

				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

		} catch(JSONException e) {//Lỗi khi parse kết quả Json

			e.printStackTrace();
			Toast.makeText(activity, "Giao dịch thất bại", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {

		if(this.progressDialog == null)
			progressDialog = ProgressDialog.show(this.activity, null, "Xin vui lòng đợi trong giây lát", true);
	}
}
