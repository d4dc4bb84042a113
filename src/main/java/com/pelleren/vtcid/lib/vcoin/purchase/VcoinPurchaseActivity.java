/*
 * Hosts one in-app purchase. onCreate takes productId from the common model's account value and
 * creates a BillingProcessor with a BillingHandler, which starts the purchase once billing
 * initializes. Activity results go to the processor first, and the processor is released on
 * destroy. trackPurchase reports a successful purchase to Google Analytics, AppsFlyer and
 * Facebook, and VcoinPurchaseTask calls it after the server accepts the receipt.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;
import com.vtc.iapvtclib.BillingProcessor;

import java.util.HashMap;
import java.util.Map;

public class VcoinPurchaseActivity extends Activity {
	public static final String TAG = VcoinPurchaseActivity.class.getName();
	/**
	 * Package-private so BillingHandler and VcoinPurchaseTask can call purchase and
	 * consumePurchase on it.
	 */
	BillingProcessor billing = null;

	/**
	 * Stays empty until onCreate sets it, and the handler and task both read it.
	 */
	public String productId = "";

	private static final String sourceKey = null;

	final void trackPurchase(int amount, double revenue, String product, String transId, String method) {
		Bundle bundle = new Bundle();
		bundle.putString("vtctransid", product);
		bundle.putString("partnertransid", transId);
		bundle.putString("paymenttype", method);

		// amount becomes the analytics event value, and method becomes the action.
		VTCid.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("ga_android_purchase").setAction(method).setValue(amount).build());

		// AppsFlyer
		Map<String, Object> params = new HashMap<String, Object>();
		// The same revenue goes to AppsFlyer and Facebook, both labelled as USD.
		params.put("af_revenue", revenue);
		params.put("af_content_type", method);
		params.put("af_currency", "USD");
		AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "af_purchase", params);
		// Facebook
		AppEventsLogger facebookLogger = AppEventsLogger.newLogger(this, VTCid.facebookAppId);
		Bundle bundleFacebook = new Bundle();
		bundleFacebook.putString("fb_currency", "USD");
		bundleFacebook.putString("fb_content_type", method);
		bundleFacebook.putString("fb_content_id", method);
		facebookLogger.logEvent("fb_mobile_purchase", revenue, bundleFacebook);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ALog.d(TAG, "onActivityResult");
		// handleActivityResult returns true when the processor consumed the result, and only other
		// results reach super.
		if (!billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = VTCid.getInstance().getCommonModel().getAccount();
		// Create a billing provider, and pass the target Activity
		billing = new BillingProcessor(this, sourceKey, new BillingHandler(this));
	}

	@Override
	protected void onDestroy() {
		// billing is null if onCreate never assigned it, so the guard avoids releasing a missing
		// processor.
		if (billing != null) {
			billing.release();
		}
		super.onDestroy();
	}

}
