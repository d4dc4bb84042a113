/*
 * Sends a request to the meta host on a background thread. On the UI thread, when Status is 1, it
 * reads "value" from the JSON held as a string in the reply's Description. A non-null listener
 * gets code 10 with -1 and that value, or 0 and an empty string after any other status or a parse
 * failure.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Dialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultValueTask extends AsyncTask {

	private Dialog dialog;

	private IVTCid listener;

	public ResultValueTask(final IVTCid listener, final Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	protected Object doInBackground(final Object... urls) {
		// The argument array itself must be a String[], because it is cast whole.
		final String request = ((String[]) urls)[0];
		return new SocketConnection(null, VTCid.metaHost, VTCid.metaPort, false, false,
				60000).send(request);
	}

	@Override
	protected void onPostExecute(final Object result) {

		String value = "";
		int resultCode = 0;

		try {
			final JSONObject json = new JSONObject(((String) result));

			final int status = json.getInt("Status");

			if (status == 1) {
				final String sDescription = json.getString("Description");
				try {
					final JSONObject rs = new JSONObject(sDescription);
					value = rs.getString("value");
					resultCode = -1;
				} catch (final JSONException e) {
					Util.dissMisDialog(dialog);
				}
			}

		} catch (final JSONException e) {
			Util.dissMisDialog(dialog);
		}
		if (listener != null) {
			listener.requestResult(10, resultCode, value);
		}
	}
}
