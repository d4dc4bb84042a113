/*
 * Sends a request over a socket while a loading dialog covers the caller's dialog, then hands back
 * the raw reply. `onPreExecute` must create the loading dialog before `onPostExecute` dismisses
 * it. The reply is not parsed here; a non-empty reply goes to the callback with code 7.
 */
package com.pelleren.vtcid.lib.tasks;

import android.app.Dialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.util.Util;

public final class DialogRequestTask extends
AsyncTask<String, Void, String> {
	private IVTCid callback;
	private Dialog dialog;
	private Dialog loadingDialog;

	public DialogRequestTask(IVTCid callback, Dialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... args) {
		// Passes a null context, unlike the other socket tasks, which pass their activity.
		SocketConnection socketRequest = new SocketConnection(
				null, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false,
				60000);

		return socketRequest.send(args[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Both dialogs are dismissed even when the reply is empty, so the caller's dialog always
		// closes.
		Util.dissMisDialog(loadingDialog);
		Util.dissMisDialog(dialog);
		if (!result.equals("") && this.callback != null ) {
			// Result code -1 has the same value as `Activity.RESULT_OK`, and the unparsed JSON is
			// passed as the message.
			this.callback.requestResult(
					7, -1, result);
		}
	}

	@Override
	protected void onPreExecute() {
		// Requires a non-null `dialog`; its context is used so the loading dialog appears over it.
		loadingDialog = VTCidStyle.createLoading(dialog.getContext());
		loadingDialog.show();
	}
}
