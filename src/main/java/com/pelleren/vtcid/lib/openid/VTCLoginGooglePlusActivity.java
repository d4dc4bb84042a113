/*
 * Signs the user in to Google+ with a GoogleApiClient and reports the outcome to the game's IVTCid
 * listener with code 1. onCreate builds the client and a 60-second timeout, and onStart connects.
 * onConnected reports RESULT_OK and finishes, and onStop disconnects. A first failure that has a
 * resolution launches it with request code 0, and onActivityResult then reconnects; a later
 * failure reports RESULT_CANCELED and finishes.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;

public class VTCLoginGooglePlusActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private GoogleApiClient apiClient = null;
	Activity hostActivity;
	ProgressDialog progressDialog = null;
	private Handler timeoutHandler;
	// the sign-in screen that a failed first connection offers is shown once
	private boolean resolutionStarted = false;

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Request code 0 is the resolution started in onConnectionFailed. The client reconnects
		// whatever the response, so a cancelled sign-in fails again and, with resolutionStarted
		// already set, is reported as a failure.
		if (requestCode == 0 && !apiClient.isConnecting()) {
			apiClient.connect();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			bundle.getInt("TYPEUSED");
		}
		// check xem co ket noi internet
		boolean isConnecting = Util.isConnected(this);
		if (isConnecting == false) {
			// thong bao
			Toast.makeText(this, "Bạn vui lòng kiểm tra lại kết nối Internet", Toast.LENGTH_SHORT)
					.show();
			IVTCid vtcIDListener = VTCid.getInstance().getIVTCid();
			if (vtcIDListener != null) {
				vtcIDListener.requestResult(1,
						0, "Bạn vui lòng kiểm tra lại kết nối Internet");
			}
			// Calling finish() inside onCreate makes Android skip onStart, so the client left null
			// here is never connected.
			this.finish();
		} else {
			hostActivity = this;
			// wait dialog
			progressDialog = android.app.ProgressDialog.show(this, null,
					"Xin vui lòng đợi trong giây lát", true);
			// timeout 60s
			timeoutHandler = new Handler(new DismissHandler(this));
			timeoutHandler.sendEmptyMessageDelayed(1, 60000);
			apiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN).build();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			// Dialog 1 checks Google Play services. No dialog is shown when they are available,
			// the platform's error dialog with request code 2 appears when the user can fix the
			// problem, and a plain message appears otherwise.
			int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (available == ConnectionResult.SUCCESS) {
                return null;
            }
            if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
                return GooglePlayServicesUtil.getErrorDialog(available,this, 2);
            }
            return new AlertDialog.Builder(this).setMessage(Messages.playServicesUnavailable).setCancelable(true).create();
        }
		return super.onCreateDialog(id);
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (apiClient.isConnected()) {
			// Only a connected client is disconnected; one still connecting is left alone.
			apiClient.disconnect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Util.dissMisDialog(progressDialog);
		IVTCid vtcIDListener = VTCid.getInstance().getIVTCid();
		if (vtcIDListener != null) {
			vtcIDListener.requestResult(1, Activity.RESULT_OK, "Login thành công");
		}
		finish();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is retried at once.
		apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// If launching the resolution throws SendIntentException, control drops through to the
		// failure report below.
		if (!resolutionStarted && result.hasResolution()) {
			resolutionStarted = true;
			try {
				result.startResolutionForResult(this, 0);
				return;
			} catch (IntentSender.SendIntentException e) {
			}
		}
		Util.dissMisDialog(progressDialog);
		IVTCid vtcIDListener = VTCid.getInstance().getIVTCid();
		if (vtcIDListener != null) {
			vtcIDListener.requestResult(1, Activity.RESULT_CANCELED, "Đăng nhập Google+ thất bại");
		}
		finish();
	}
}
