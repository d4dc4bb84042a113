/*
 * Reads a link page for the current account from a URL given as the first parameter and shows its
 * message. The fetch runs off the UI thread; `onPostExecute` then parses the JSON reply on the UI
 * thread. A negative `ResponseStatus`, an empty reply or unparseable JSON is reported to the
 * callback with code 1. Otherwise the reply's `Link` is stored on the shared account model and its
 * `Message` is shown in a fragment.
 */
package com.pelleren.vtcid.lib.tasks;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.screen.MessageFragment;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLinkTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private IVTCid callback;
	private ProgressDialog progressDialog;
	private VtcidViewFactory client;

	public AccountLinkTask(IVTCid callback, Activity activity,
			ProgressDialog progressDialog) {
		super();
		this.client = new VtcidViewFactory();
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {

		JSONObject jobj;
		try {
			// An empty or failed fetch arrives here as "", which makes this constructor throw
			// `JSONException` and so reaches the catch branch below.
			jobj = new JSONObject(result);
			int status = jobj.getInt("ResponseStatus");
			// A negative status is treated as failure and reported with code 1 and an empty
			// message; the progress dialog is not dismissed on this path.
			if (status < 0) {
				if (this.callback != null) {
					this.callback.requestResult(1, Activity.RESULT_OK,
							"");
				}
			} else {
				// On success, the dialog is dismissed before the link is stored on the shared
				// account returned by `VTCid.getInstance()`.
				Util.dissMisDialog(progressDialog);
				AccountModel account = VTCid.getInstance().getAccount();
				account.setLinkPage(jobj.getString("Link"));

				((VTCidActivity) this.activity).showFragment(new MessageFragment(jobj.getString("Message")));
			}
		} catch (JSONException e) {
			// Parse failures report the same code 1 with an empty message, so the callback sees
			// them exactly like a negative status.
			if (this.callback != null) {
				this.callback.requestResult(1, Activity.RESULT_OK, "");
			}
		}
	}

	/**
	 * Returns "" without any network call when the URL is null or empty, and also when the fetch
	 * throws; callers therefore only ever see "" or the fetched content.
	 */
	private String sendRequest(String... params) {
		String content = "";
		if (params[0] == null || params[0].length() == 0) {
			content = "";
		} else {
			try {
				content = client.fetchUrlContent(params[0]);
			} catch (NetworkErrorException e) {
			} catch (Exception e) {
			}
		}
		return content;
	}

}
