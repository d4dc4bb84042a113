/*
 * Fetches the account balance over a socket connection and stores it globally. The background step
 * sends the request string to the current default host and port. The UI step keeps the reply only
 * if its `_ResponseStatus` is 0: it builds an `AccountBalanceModel` from three integer fields,
 * stores it on `VTCid` and notifies the callback with code 6.
 */
package com.pelleren.vtcid.lib.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountBalanceModel;
import com.pelleren.vtcid.lib.common.SocketConnection;

import org.json.JSONException;
import org.json.JSONObject;

	public final class  BalanceQueryTask extends
	AsyncTask<String, Void, String> {

	private IVTCid callback;
	private Activity activity;

	public BalanceQueryTask(Activity activity, IVTCid callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... args) {
		// Uses whatever `DEFAULT_HOST` and `DEFAULT_PORT` hold when the task runs, so
		// `ServerConfigTask` must have finished first for the configured server to be used.
		SocketConnection socketRequest = new SocketConnection(
				this.activity, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false,
				60000);

		return socketRequest.send(args[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// An empty reply is ignored silently: there is no toast and no callback.
		if (!result.equals("")) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(result);
				int status = jobj.getInt("_ResponseStatus");

				// Any status other than 0 is dropped without notifying the callback.
				if (status == 0) {
					AccountBalanceModel accountBalance = new AccountBalanceModel();
					accountBalance.setVcoinBalance(jobj
							.getInt("_VcoinBalance"));
					accountBalance.setGameBalance(jobj
							.getInt("_GameBalance"));
					accountBalance.setTotalGameBalance(jobj
							.getInt("_TotalGameBalance"));

					// The balance is stored only when a callback exists; with a null callback a
					// valid reply is parsed but discarded.
					if (this.callback != null) {
						VTCid.getInstance().setAccountBalanceModel(accountBalance);
						this.callback.requestResult(
								6, Activity.RESULT_OK, "");
					}
				}
			} catch (JSONException e) {
				// Missing or non-integer fields end up here, and the parser's message is shown as
				// a toast.
				Toast.makeText(this.activity, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}
}
