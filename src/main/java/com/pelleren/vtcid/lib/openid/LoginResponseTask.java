/*
 * Sends a Facebook login request string to the VTCid server over a SocketConnection on a
 * background thread, then reads the JSON reply on the UI thread. Statuses -24, -48 and -1244 show
 * a long toast, report the raw reply through VTCLoginFacebookActivity.reportFailure and finish the
 * context activity; -1244 logs out first. A positive status builds an AccountModel from the reply
 * and from Facebook data held in static fields of VTCLoginFacebookActivity, stores it in VTCid,
 * sends analytics events and calls the login callback with code 1. Other statuses, and replies
 * that fail to parse or lack an expected key, close both the activity and VTCidActivity.instance.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.login.SessionStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseTask extends AsyncTask<String, Integer, String> {
	private VTCLoginFacebookActivity activity;
	/**
	 * Used for the socket, the toasts and finish in the failure branches, while activity supplies
	 * prefs, the wait dialog and the static Facebook data.
	 */
	private Activity context;
	
	public LoginResponseTask(VTCLoginFacebookActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}
	
	protected final String doInBackground(String... params) {
		SocketConnection socket = new SocketConnection(this.context, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT,true, false, 60000);
		// Only params[0] is sent; extra parameters are ignored, and calling with none throws.
		String respond = socket.send(params[0]);
		return respond;
	}

	protected final void onPostExecute(String respond) {
		// The wait dialog is dismissed before parsing, so it closes even when the reply is
		// malformed.
		activity.dismissDialog();
		try {
			JSONObject resultJson = new JSONObject(respond);
			int responseStatus = resultJson.getInt("ResponseStatus");
			if (responseStatus == -24) {
				Toast.makeText(this.context, "T\u00e0i kho\u1ea3n BLOCK 24h (Do nh\u1eadp sai th\u00f4ng tin t\u00e0i kho\u1ea3n)", Toast.LENGTH_LONG).show();
				VTCLoginFacebookActivity.reportFailure(activity, respond);
				
				this.context.finish();
			}
			else if (responseStatus == -48) {
				Toast.makeText(this.context, "T\u00e0i kho\u1ea3n Nova c\u1ee7a b\u1ea1n \u0111ang b\u1ecb kh\u00f3a, vui l\u00f2ng truy c\u1eadp http://helpdesk.example v\u00e0 cung c\u1ea5p th\u00f4ng tin ch\u00ednh x\u00e1c \u0111\u1ec3 \u0111\u01b0\u1ee3c m\u1edf kh\u00f3a s\u1edbm nh\u1ea5t", Toast.LENGTH_LONG).show();
				VTCLoginFacebookActivity.reportFailure(activity, respond);
				
				this.context.finish();
			}
			else if (responseStatus == -1244) {
				VTCid.getInstance().logout(activity);
				Toast.makeText(this.context, "Token h\u1ebft h\u1ea1n", Toast.LENGTH_LONG).show();
				VTCLoginFacebookActivity.reportFailure(activity, respond);
				
				this.context.finish();
			}
			else if (responseStatus > 0) {
				// commit writes TYPE_LOGIN 3 synchronously before the Facebook token and id are
				// saved to SessionStore.
				activity.prefs.edit().putInt("TYPE_LOGIN", 3).commit();
				SessionStore.saveToken(activity, VTCLoginFacebookActivity.fbToken, VTCLoginFacebookActivity.partnerAccountId);

				AccountModel account = new AccountModel();
				// The account id and name come from the first element of "#result-set-1"; an empty
				// array or a missing key throws JSONException and falls into the catch branch.
				JSONArray result_set = resultJson.getJSONArray("#result-set-1");

				account.setAccountId(result_set.getJSONObject(0).getInt("AccountID"));
				account.setAccount(result_set.getJSONObject(0).getString("AccountName"));
				account.setTotalVcoinPayment(resultJson.getInt("VcoinPayment"));
				account.setTotalVcoinGame(resultJson.getInt("VcoinGame"));
				account.setAccessToken(resultJson.getString("AccessToken"));
				
				// popup_link is optional; isNull is true both when the key is absent and when it
				// holds JSON null.
				if (!resultJson.isNull("popup_link")) {
					account.setPopupLink(resultJson.getString("popup_link"));
				}
				
				// Google Analytics is used only when VTCid.analyticsTracker has been set.
				if (VTCid.analyticsTracker != null) {
					VTCid.analyticsTracker.send(new HitBuilders.EventBuilder()
					.setCategory("ga_android_login")
					.setAction("ga_android_login_fb")
					.setLabel(account.getAccount())
					.setValue(1)
					.build());
				}

				Map<String, Object> eventValues_success_open_create_mgv = new HashMap<String, Object>();
				eventValues_success_open_create_mgv.put("af_content_type", "login_fb");
				AppsFlyerLib.getInstance().trackEvent(this.context.getApplicationContext(), "af_login", eventValues_success_open_create_mgv);

				AppEventsLogger logger = AppEventsLogger.newLogger(this.context, VTCid.facebookAppId);
				Bundle params = new Bundle();
				params.putString("fb_content_type", "login_fb");
				logger.logEvent(
						"fb_android_login", params);

				account.setIdFb(VTCLoginFacebookActivity.partnerAccountId);
				account.setEmailFb("");
				account.setTokenFb(VTCLoginFacebookActivity.fbToken);
				account.setNameFb(VTCLoginFacebookActivity.facebookName);
				VTCid.getInstance().setAccountModel(account);
				
				IVTCid ivtCid = VTCid.getInstance().getLoginCallback();
				if (ivtCid != null) {
					// isTracking is raised only when a login callback exists.
					VTCid.isTracking = true;
					ivtCid.requestResult(1, Activity.RESULT_OK, respond);
				}
				
				activity.finish();
			} else {
				Toast.makeText(this.context, "Lỗi hệ thống", Toast.LENGTH_SHORT).show();		
				this.context.finish();
				VTCidActivity.instance.finish();
			}				
		} catch (JSONException e) {		
			// The failure path reports through getIVTCid, while the success path uses
			// getLoginCallback.
			IVTCid ivtCid = VTCid.getInstance().getIVTCid();
			if (ivtCid != null) {
				ivtCid.requestResult(1, Activity.RESULT_CANCELED, "Lỗi hệ thống JSONException");
			}
			activity.finish();
			VTCidActivity.instance.finish();
			e.printStackTrace();
		}
	}
}
