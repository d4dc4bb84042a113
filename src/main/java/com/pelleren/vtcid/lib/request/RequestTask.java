/*
 * Background task that sends one request string over a SocketConnection to the default VTCid host
 * and reports the reply to the registered IVTCid listener.
 */
package com.pelleren.vtcid.lib.request;

import android.content.Context;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;

public final class RequestTask extends AsyncTask<String, Void, String> {

	private Context context;

	public RequestTask(Context context) {
		this.context = context;
	}

	@Override
	protected final String doInBackground(String... requests) {
		// Port comes from the "vtcid.request.port" system property, defaulting to 42358; only the
		// first request string is sent.
		SocketConnection c = new SocketConnection(context, VTCid.DEFAULT_HOST, Integer.getInteger("vtcid.request.port", 42358), true, true, 60000);
		String result = c.send(requests[0]);
		return result;
	}

	/**
	 * The reply always arrives as request id 13 with result code -1; it is dropped if no listener
	 * is registered.
	 */
	@Override
	protected final void onPostExecute(String result) {
		IVTCid listener = VTCid.getInstance().getIVTCid();
		if(listener != null) {
			listener.requestResult(13, -1, result);
		}
	}
}
