/*
 * Sends a request string to the meta host on a background thread. On the UI thread it parses the
 * JSON reply, and when Status is 1 it copies Name, Id and TokenKey from the JSON held as a string
 * in Description into VTCid's current account. A non-null listener gets code 11, with -1 only when
 * that inner parse succeeded and 0 otherwise, plus the raw reply.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Dialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountUpdateTask extends AsyncTask {

	private Dialog dialog = null;
	private IVTCid listener;

	public AccountUpdateTask(final IVTCid listener, final Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	protected Object doInBackground(final Object... urls) {
		// The caller must pass a String[] as the whole argument array, because that array itself
		// is cast.
		final String request = ((String[]) urls)[0];
		return new SocketConnection(null, VTCid.metaHost, VTCid.metaPort, false, false,
				60000).send(request);
	}

	@Override
	protected void onPostExecute(final Object result) {
		final String strResult = ((String) result);
		int resultCode = 0;
		try {
			final JSONObject json = new JSONObject(strResult);

			final int status = json.getInt("Status");

			if (status == 1) {
				final String description = json.getString("Description");
				try {
					final JSONObject rs = new JSONObject(description);

					final AccountModel account = VTCid.getInstance().getAccount();
					if (account != null) {
						account.setAccount(rs.getString("Name"));
						account.setAccountId(rs.getInt("Id"));
						account.setAccessToken(rs.getString("TokenKey"));
					}
					// Success is signalled even when there is no current account to update.
					resultCode = -1;

				} catch (final JSONException e) {
					Util.dissMisDialog(dialog);
				}
			}
		} catch (final JSONException e) {
			Util.dissMisDialog(dialog);
		}

		if (listener != null) {
			listener.requestResult(11, resultCode, strResult);
		}
	}
}
