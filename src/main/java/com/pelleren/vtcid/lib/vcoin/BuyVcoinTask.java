/*
 * Sends a prepared Vcoin payment request over a SocketConnection in the background and handles the
 * JSON reply on the UI thread. onPreExecute opens the owner's progress dialog if none is open,
 * doInBackground performs the blocking send, and onPostExecute closes the dialog and branches on
 * ResponseStatus: positive means paid, -130 asks for an OTP, and anything else shows the server's
 * Description. The dialog and the OTP field live on the shared VcoinPurchase owner.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.NetworkHelper;
import com.pelleren.vtcid.lib.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyVcoinTask extends AsyncTask {

	/**
	 * Vcoin Purchase
	 */
	private VcoinPurchase owner;

	BuyVcoinTask(VcoinPurchase owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// ConfirmBuyListener always executes this task with a one-element String[], so the cast
		// holds and only values[0] is sent.
		String[] values = (String[]) params;

		return new SocketConnection(owner.context, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true, false, 60000).send(values[0]);// REQUEST_TIME_OUT
	}

	@Override
	protected final void onPostExecute(Object result) {
		String vipUserInfo = (String) result;
		ALog.d("buy item", vipUserInfo);
		//Xóa waiting bar neu ton tai
		Util.dissMisDialog(owner.progressDialog);
		// Clearing the reference lets a later onPreExecute see null and open a new dialog.
		owner.progressDialog = null;
		
		try {
			JSONObject json = new JSONObject(vipUserInfo);
			int code = json.getInt("ResponseStatus");
			if (code > 0) {//>0 thành công
				Toast.makeText(owner.context, "Thanh toán thành công", Toast.LENGTH_SHORT).show();
				IVTCid ivtcid = VTCid.getInstance().getIVTCid();
				if (ivtcid != null) {
					ivtcid.requestResult(5, -1, "success");
				}
				// Analytics values use amount times 1000; for example, a 20 Vcoin purchase reports
				// 20000, and that same number picks the price-tier event name used for AppsFlyer
				// and Facebook below.
				VTCid.analyticsTracker.send(new HitBuilders.EventBuilder()
				.setCategory("ga_android_add_to_card")
				.setAction("item_vcoin")
				.setValue(owner.amount *1000)// Thanh tien
				.build());
				
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_revenue", 1);
				eventValue.put("af_content_type", "item_vcoin");
				eventValue.put("af_currency", "USD");
				AppsFlyerLib.getInstance().trackEvent(owner.context, NetworkHelper.getPriceTierCode(owner.amount *1000),
						eventValue);
				
				AppEventsLogger facebookLogger = AppEventsLogger.newLogger(owner.context, VTCid.facebookAppId);
				Bundle params = new Bundle();
				params.putString("fb_currency", "USD");
				params.putString("fb_content_type", "item_vcoin");
				params.putString("fb_content_id", "item_vcoin");
				facebookLogger.logEvent(NetworkHelper.getPriceTierCode(owner.amount *1000), 1, params);
				((Activity)owner.context).finish();
			} else if (code == -130) {//OTP
				// After -130 the OTP field becomes visible, and ItemClickListener then refuses
				// further purchases until it is filled in.
				owner.view.otpInput.setVisibility(View.VISIBLE);
				Toast.makeText(owner.context, "Mời bạn nhập mã OTP", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.context, json.getString("Description"), Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e1) {
			// Reached when the reply is not JSON or lacks ResponseStatus; the screen stays open so
			// the user can try again.
			Toast.makeText(owner.context, "Lỗi hệ thống", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	protected final void onPreExecute() {
		// Opens a dialog only when no earlier step left one open, so chained tasks share one
		// spinner.
		if (owner.progressDialog == null)
			owner.progressDialog = ProgressDialog.show(owner.context, "",
					"Xin vui lòng đợi trong giây lát", true);
	}
}
