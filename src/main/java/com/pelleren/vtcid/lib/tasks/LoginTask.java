/*
 * Performs a socket login and turns the JSON reply into a shared `AccountModel`. A negative
 * `@_ResponseStatus` is an error code that selects a user-facing message. A non-negative status is
 * the account id: the task saves the login type, fills the model from the reply, and records login
 * events with Google Analytics, AppsFlyer and Facebook. Every path stores the result on `VTCid`,
 * or leaves it unchanged on a parse error, and ends in `finishLogin`.
 */
package com.pelleren.vtcid.lib.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private IVTCid callback;

	public LoginTask(IVTCid callback, Activity activity) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... args) {
		// The full request string is logged, including whatever credentials it carries.
		ALog.d("INFO", args[0]);

		SocketConnection socketRequest = new SocketConnection(
				this.activity, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false,
				60000);

		return socketRequest.send(args[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		AccountModel account = null;
		if (!result.equals("")) {
			JSONObject jobj;
			// This default text remains the message for unlisted negative codes and for parse
			// errors, and is also what the success path passes on.
			String message = "Mật khẩu hoặc tài khoản chưa chính xác. Xin vui lòng thử lại.";

			try {
				jobj = new JSONObject(result);
				int status = jobj
						.getInt("@_ResponseStatus");
				if (status < 0) {
					switch (status) {
					// -24 selects the 24-hour block message; the other listed codes fall through
					// to a shared locked-account message.
					case -24:
						message = "Tài khoản BLOCK 24h (Do nhập sai "
								+ "thông tin tài khoản)";
						break;
					case -48:
					case -22:
					case -23:
						message = "Tài khoản Example của bạn đang bị khóa, vui lòng"
								+ " truy cập http://support.example và cung"
								+ " cấp thông tin chính xác để được mở"
								+ " khóa sớm nhất";
						break;
					default:
						break;
					}
				} else {
					// `commit()` writes the login type synchronously on the UI thread before the
					// account is built.
					Util.getLibPreferences(this.activity).edit()
							.putInt("TYPE_LOGIN", 1)
							.commit();
					account = new AccountModel();
					// On success the status value is the account id. For example, a status of
					// 12345 becomes account id 12345.
					account.setAccountId(status);
					account.setTotalVcoinPayment(jobj
							.getInt("@_VcoinPayment"));
					account.setTotalVcoinGame(jobj.getInt("@_VcoinGame"));
					account.setAccessToken(jobj
							.getString("@_AccessToken"));
					// The logged-in flag is taken from `@_IsCheckOTP`, not set to true
					// unconditionally.
					account.setLoggedIn((jobj.getBoolean("@_IsCheckOTP")));
					// `popup_link` is optional; when it is absent or JSON null, the model keeps
					// its default.
					if (!jobj.isNull("popup_link")) {
						account.setPopupLink(jobj.getString("popup_link"));
					}
					// Google Analytics is skipped when no tracker is configured, but AppsFlyer and
					// Facebook events are always sent on success.
					if (VTCid.analyticsTracker != null) {
						VTCid.analyticsTracker.send(
								new HitBuilders.EventBuilder()
										.setCategory("ga_android_login")
										.setAction("ga_android_login")
										.setLabel(SessionStore.userName)
										.setValue(1)
										.build());
					}
					Map<String, Object> eventValue = new HashMap<String, Object>();
					eventValue.put(
							AFInAppEventParameterName.CONTENT_TYPE,
							"login");
					AppsFlyerLib.getInstance().trackEvent(
							activity.getApplicationContext(), "af_login",
							eventValue);
					AppEventsLogger appEventsLoggerAndroid = AppEventsLogger
							.newLogger(activity, VTCid.facebookAppId);
					Bundle params = new Bundle();
					params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "login");
					appEventsLoggerAndroid.logEvent("fb_android_login",
							params);
				}
				// On a negative status `account` is still null here, so the stored account model
				// is cleared.
				VTCid.getInstance().setAccountModel(account);
				finishLogin(account, message);
			} catch (JSONException e) {
				// A parse error leaves the previously stored account model untouched.
				Toast.makeText(this.activity, e.getMessage(),
						Toast.LENGTH_SHORT).show();
				finishLogin(null, message);
			}
		} else {
			// An empty reply means the socket returned nothing and is reported with the generic
			// system-error text.
			finishLogin(null, "Lỗi hệ thống");
		}
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * With a callback, it always reports code 1 and `RESULT_OK` together with the message. Without
	 * one, it only copies the session user name onto the account when a global `IVTCid` is
	 * registered. That account is the object already stored on `VTCid`, so the stored model
	 * changes too.
	 */
	private void finishLogin(AccountModel account, String message) {
		if (this.callback != null) {
			this.callback.requestResult(1, Activity.RESULT_OK,
					message);
		} else {
			if (VTCid.getInstance().getIVTCid() != null) {
				if (account != null) {
					account.setAccount(SessionStore.userName);
				}
			}
		}
	}
}
