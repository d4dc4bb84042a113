/*
 * Runs on the main thread after a quick-login request finishes and turns the server reply into app
 * state. A positive @_ResponseStatus is taken as the account id. In that case it builds and stores
 * an AccountModel, sends registration events to Google Analytics, AppsFlyer and Facebook, calls
 * SessionStore.saveCredentials with the keys accountSave and accountPlayNow, and opens
 * QuickAccountFragment. A non-positive status shows a failure toast and a MessageFragment with the
 * reply's Description. A parse failure toasts the raw reply and finishes the activity. The dialog,
 * preferences, activity and password all come from the task that posted this runnable.
 */
package com.pelleren.vtcid.lib.screen;

import android.os.Bundle;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultRunnable implements Runnable{

	private final String response;
	private LoginWithoutRegisterTask task;
	
	LoginResultRunnable(LoginWithoutRegisterTask task, String response){
		this.task = task;
		this.response = response;
	}
	
	@Override
	public void run() {
		
		// The dialog is dismissed first, so it closes on every path, including the JSON error
		// path.
		Util.dissMisDialog(task.dialog);
		try {
			
			JSONObject json = new JSONObject(response);
			// Kiem tra ma tra ve .
			int accountId = json.getInt("@_ResponseStatus");
			if (accountId > 0) {
				
				task.prefs.edit().putInt("TYPE_LOGIN", 2).commit();
				
				// quick login

				AccountModel account = new AccountModel();
				task.accountName = json
						.getString("@_AccountName");
				
				account.setAccessToken(json.getString("AccessToken"));
				account.setAccount(task.accountName);
				account.setAccountId(accountId);
				
				// isNull is true both when the key is absent and when it holds JSON null, so
				// popup_link stays unset in either case.
				if(!json.isNull("popup_link"))
					account.setPopupLink(json.getString("popup_link"));
				
				// The download link and version are copied only when an enhance model has been
				// loaded.
				if(VTCid.getInstance().getEnhanceModel() != null){
					account.setLinkDownload(VTCid.getInstance().getEnhanceModel().getLinkDownload());
					account.setVersion(VTCid.getInstance().getEnhanceModel().getVersion());
				}
				
				//save account model
				VTCid.getInstance().setAccountModel(account);

				// Ghi log.
				if(VTCid.analyticsTracker!=null){
					VTCid.analyticsTracker.send(new HitBuilders.EventBuilder()
							.setCategory("ga_android_register")
							.setAction("ga_android_quick_register")
							.setLabel(task.accountName)
							.setValue(1)
							.build());
				}
				
				//Appsflyer
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_content_type", "af_quick_register");
				eventValue.put("af_param_1",task.accountName);
				
				AppsFlyerLib.getInstance().trackEvent(task.activity.getApplicationContext(), "af_complete_registration", eventValue);
				
				//Fb
				AppEventsLogger logger = AppEventsLogger.newLogger(task.activity, VTCid.facebookAppId);
				Bundle params = new Bundle();
				params.putString("fb_content_type",
						"fb_quick_register");
				params.putString("fb_content_id",
						"fb_quick_register");
				logger.logEvent("fb_mobile_complete_registration", params);
				
				// Clears the associate flag so that a new quick account starts unlinked.
				// LinkFacebookTask sets it back to true after a successful link.
				task.prefs.edit().putBoolean("checkAssociatePlayNow", false).commit();
				
				SessionStore.userName = task.accountName;
				SessionStore.password = task.password;
				
				// The same credentials are saved twice: once under accountSave and once under
				// accountPlayNow.
				SessionStore.saveCredentials(task.activity, VTCid.deviceId, SessionStore.userName, SessionStore.password, true, 0, "accountSave");
				SessionStore.saveCredentials(task.activity, VTCid.deviceId, SessionStore.userName, SessionStore.password, true, 0, "accountPlayNow");
				VTCid.loggedIn = false;
				
				VTCidActivity.getInstance().showFragment(new QuickAccountFragment());
			} else {// Khong dung duoc
				Toast.makeText(task.activity, "Đăng nhập thất bại!", Toast.LENGTH_LONG).show();
				VTCidActivity.getInstance().showFragment(new MessageFragment(json.getString("Description")));
			}
			
		} catch (JSONException e) {
			Toast.makeText(task.activity, response, Toast.LENGTH_LONG).show();
			
			e.printStackTrace();
			task.activity.finish();
		}
	}

}
