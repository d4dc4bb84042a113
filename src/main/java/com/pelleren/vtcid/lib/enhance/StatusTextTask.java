/*
 * Sends a request to the meta host, passing the activity to SocketConnection. On the UI thread it
 * takes the reply's Description as plain text when Status is 1. A non-null listener gets code 12
 * with -1 and that text, or 0 and an empty string otherwise.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusTextTask extends AsyncTask {

	private Dialog dialog = null;

	private IVTCid listener;

	private Activity activity;

	public StatusTextTask(final Activity activity, final IVTCid listener, final Dialog dialog) {
		this.listener = listener;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object doInBackground(final Object... urls) {
		// The argument array itself must be a String[], because it is cast whole.
		final String request = ((String[]) urls)[0];
		return new SocketConnection(activity, VTCid.metaHost, VTCid.metaPort, false, false,
				60000).send(request);
	}

	@Override
	protected void onPostExecute(final Object result) {

		String status = "";
		int resultCode = 0;

		try {

			final JSONObject json = new JSONObject(((String) result));

			final int state = json.getInt("Status");
			if (state == 1) {
				status = json.getString("Description");
				resultCode = -1;
			}

		} catch (final JSONException e) {
			// The dialog is passed on only after a JSON failure; a Status other than 1 leaves it
			// alone.
			if (dialog != null) {
				Util.dissMisDialog(dialog);
			}
		}

		if (listener != null) {
			listener.requestResult(12, resultCode, status);
		}
	}

}
