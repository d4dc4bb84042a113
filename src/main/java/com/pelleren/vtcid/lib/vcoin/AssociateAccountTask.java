/*
 * Fetches the signed-in account's linked accounts from the server and picks the next screen from
 * the reply. An entry with AssociateSystem 1 and a positive AssociateAccountID starts a
 * BalanceTask, which takes over the same progress dialog. Every other outcome replaces the
 * activity's content with a VCoinPaymentForm and dismisses the dialog.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.lib.vcoin.payment.VCoinPaymentForm;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AssociateAccountTask extends AsyncTask {
	private ProgressDialog dialog = null;

	private Activity activity;
	private VcoinPanel parent;

	public AssociateAccountTask(VcoinPanel parent, Activity activity,
			ProgressDialog dialog) {
		super();
		this.parent = parent;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast works because callers run execute through an AsyncTask<String, Void, Object>
		// reference, so the varargs array is a String[]. Only the first request is sent.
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
			JSONObject jObj = new JSONObject(response);
			// A missing key throws JSONException, which goes to the catch below; that path only
			// dismisses the dialog and leaves the current screen in place.
			JSONArray jArr = jObj.getJSONArray("#result-set-1");
			if (jArr.length() == 0) {

				VcoinPanel.noAccountView = new VCoinPaymentForm(activity);
				activity.setContentView(VcoinPanel.noAccountView.getView());
				Util.dissMisDialog(dialog);
			}
			// Set by any entry whose AssociateSystem is 1. Entries with other values are skipped
			// in the loop.
			boolean hasPayAccount = false;
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObject = jArr.getJSONObject(i);
				int associateSystem = jObject.getInt("AssociateSystem");
				if (associateSystem == 1) {
					hasPayAccount = true;
					// get associateAccountId
					int AssociateAccountID = jObject
							.getInt("AssociateAccountID");
					if (AssociateAccountID > 0) {
						String url = VtcidViewFactory.buildPasswordLoginRequest(VTCid.partnerId,
								16, "android", 1, jObject
										.getString("AssociateAccount"), "",
								VTCid.privateKey, VTCid.environment);

						// The dialog is not dismissed here, because BalanceTask keeps it and
						// passes it on.
						AsyncTask<String, Void, Object> task = new BalanceTask(
								parent, activity, AssociateAccountID, dialog);
						task.execute(url);

						Util.hideKeyboard(activity);
					} else {
						VcoinPanel.noAccountView = new VCoinPaymentForm(
								activity);
						activity.setContentView(VcoinPanel.noAccountView
								.getView());
						Util.dissMisDialog(dialog);
					}
				}
			}
			// Entries exist but none has AssociateSystem 1, for example a single entry with value
			// 2. The length check stops an empty array from being handled a second time.
			if (!hasPayAccount && jArr.length() > 0) {
				VcoinPanel.noAccountView = new VCoinPaymentForm(activity);
				activity.setContentView(VcoinPanel.noAccountView.getView());
				Util.dissMisDialog(dialog);
			}

		} catch (JSONException e) {
			Util.dissMisDialog(dialog);
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		// BuyClickListener passes its own dialog, so a new one is only created when the caller
		// gave null.
		if (dialog == null) {
			dialog = ProgressDialog.show(activity, null,
					"Xin vui lòng đợi trong giây lát", true);
		}
	}
}
