/*
 * Registers an account over a socket and handles the JSON reply. On a non-negative
 * `@_ResponseStatus` it records registration events and saves the session user name and password.
 * It then sets global login flags and shows a non-cancelable dialog. Five seconds later,
 * `RegisterFinishRunnable` closes that dialog and navigates back. Failures, whether a negative
 * status, a parse error or an empty reply, reach the callback with code 2 and `RESULT_CANCELED`.
 */
package com.pelleren.vtcid.lib.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask extends AsyncTask<String, Void, String> {

	private IVTCid callback;
	/**
	 * A null dialog makes `onPreExecute` create one, so `onPostExecute` always has a dialog to
	 * dismiss.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Package-private so that `RegisterFinishRunnable` can reach the activity.
	 */
	Activity activity;

	public RegisterTask(IVTCid callback,Activity activity,
			ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.progressDialog = progressDialog;
	}

	@Override
	protected String doInBackground(String... args) {
		SocketConnection socketRequest = new SocketConnection(
				this.activity, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false, 60000);
		return socketRequest.send(args[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		ALog.d("RegisterAsync", result);
		// The dialog is dismissed before parsing so it closes on every outcome.
		Util.dissMisDialog(progressDialog);
		if (!result.equals("")) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(result);
				String description = "";
				int status = jobj.getInt("@_ResponseStatus");
				if (status >= 0) {
					if (VTCid.analyticsTracker != null) {
						VTCid.analyticsTracker.send(
								new HitBuilders.EventBuilder()
										.setCategory("ga_android_register")
										.setAction("ga_android_register")
										.setLabel(SessionStore.userName)
										.build());
					}
					Map<String, Object> eventValue = new HashMap<String, Object>();
					eventValue.put(
							AFInAppEventParameterName.CONTENT_TYPE,
							"af_android_register");
					eventValue.put(AFInAppEventParameterName.PARAM_1, SessionStore.userName);
					AppsFlyerLib.getInstance().trackEvent(
							activity.getApplicationContext(),
							"af_complete_registration", eventValue);
					AppEventsLogger appEventsLoggerAndroid = AppEventsLogger
							.newLogger(activity, VTCid.facebookAppId);
					Bundle params = new Bundle();
					params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "fb_android_register");
					params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "fb_android_register");
					appEventsLoggerAndroid.logEvent(
							AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
							params);
					// The device id is computed once and cached in the static field for later
					// calls.
					if (VTCid.deviceId == null) {
						VTCid.deviceId = Util.getDeviceId(activity);
					}
					
					// The credentials come from `SessionStore`'s static fields, so they must have
					// been set before this task runs.
					SessionStore.saveCredentials(activity, VTCid.deviceId, SessionStore.userName, SessionStore.password, false, 0, "accountSave");
					// Registration does not log the user in; it only marks the library ready and
					// sets the back state used by `VTCidActivity`.
					VTCid.loggedIn = false;
					VTCidActivity.backState = 21;
					VTCid.isReady = true;
					final ProgressDialog myProgressDialog =new ProgressDialog(activity);
					myProgressDialog.setMessage("Xin vui lòng đợi...");
					myProgressDialog.setCancelable(false);
					myProgressDialog.show();
					// The `Handler` is created on the UI thread here, so the runnable also runs on
					// the UI thread, after 5000 ms.
					new Handler().postDelayed(new RegisterFinishRunnable(RegisterTask.this, myProgressDialog), 5000);
				} else {
					// A missing `Description` throws and is handled by the catch branch, which
					// sends the generic failure text instead.
					description = jobj.getString("Description");
					if (callback != null) {
						this.callback.requestResult(2,
								Activity.RESULT_CANCELED, description);
					}
				}
			} catch (JSONException e) {
				Toast.makeText(activity, e.getMessage(),
						Toast.LENGTH_SHORT).show();
				String description = "Lỗi hệ thống. Tạo tài khoản thất bại.";
				if (callback != null) {
					this.callback.requestResult(2,
							Activity.RESULT_CANCELED, description);
				}
			}
		} else if (callback != null) {
			this.callback.requestResult(2, Activity.RESULT_CANCELED, "Lỗi hệ thống. Tạo tài khoản thất bại.");
		}
	}

	@Override
	protected void onPreExecute() {
		if (this.progressDialog == null) {
			progressDialog = ProgressDialog.show(activity, "",
					"Vui lòng đợi trong giây lát", true);
		}
	}
}
