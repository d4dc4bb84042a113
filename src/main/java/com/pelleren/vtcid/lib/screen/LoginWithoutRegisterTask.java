/*
 * Sends a quick-login request over a socket off the main thread and shows a progress dialog
 * meanwhile. Its package-visible fields hold the activity, dialog, preferences, account name and
 * password, which LoginResultRunnable reads and writes.
 */
package com.pelleren.vtcid.lib.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

public final class LoginWithoutRegisterTask extends AsyncTask<String, Void, String> {
	Activity activity;
	ProgressDialog dialog;
	String accountName = "";
	String password = "";
	SharedPreferences prefs;
	
	public LoginWithoutRegisterTask(Activity ac, String pass){
		this.activity = ac;
		this.password = pass;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog
				.show(activity, null, "Xin vui lòng đợi trong giây lát...", true);
		
		// Preferences are loaded here, before the background step, so they are set by the time the
		// result runnable runs.
		prefs = Util.getLibPreferences(activity);
	}

	@Override
	protected String doInBackground(String... params) {
		SocketConnection connection = new SocketConnection(activity, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT,
				true, false, 60000);
		String response = connection.send(params[0]);
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		
		// The reply is handled 5000 ms later on the main thread's looper, so the dialog stays up
		// for that extra time.
		new Handler().postDelayed(new LoginResultRunnable(this, response), 5000);
	}
}
