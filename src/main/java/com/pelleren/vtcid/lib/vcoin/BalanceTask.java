/*
 * Fetches the balance for a linked account and shows a VCoinConfirmView with it. The progress
 * dialog it receives is dismissed only on a parse failure; otherwise it is passed to the confirm
 * view.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.lib.vcoin.payment.VCoinConfirmView;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceTask extends AsyncTask {
	private ProgressDialog dialog = null;

	private int associateAccountId = 0;

	private Activity activity;

	public BalanceTask(VcoinPanel parent, Activity activity,
			int AssociateAccountID, ProgressDialog dialog) {
		this.activity = activity;
		this.associateAccountId = AssociateAccountID;
		this.dialog = dialog;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String requests[] = (String[]) params;
		SocketConnection client = new SocketConnection(activity,
				VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000);
		String data = client.send(requests[0]);
		return data;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		String response = (String) result;
		try {
			JSONObject jObject = new JSONObject(response);
			// "@_Balance" must be present and numeric, or the catch dismisses the dialog.
			double accountBalance = jObject.getDouble("@_Balance");

			// If the account has been cleared by now, no view is shown.
			if (VTCid.getInstance().getAccount() != null) {
				VcoinPanel.balanceView = new VCoinConfirmView(activity,
						accountBalance, associateAccountId, dialog);
				activity.setContentView(VcoinPanel.balanceView.getView());
			}
		} catch (JSONException e) {
			Util.dissMisDialog(dialog);
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		if (dialog == null) {
			dialog = ProgressDialog.show(activity, null,
					"Xin vui lòng đợi trong giây lát", true);
		}
	}
}
