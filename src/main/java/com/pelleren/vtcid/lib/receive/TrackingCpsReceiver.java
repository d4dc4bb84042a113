/*
 * Handles the install-referrer broadcast. It takes the "referrer" extra and splits it at the first
 * '=' into a key and a raw value. When the key is utm_source, it decodes the value, saves it to
 * the private file "myfile" and parses it into the partner id and key on VTCid. referrerHandled
 * records whether that succeeded. Afterwards the intent goes to the analytics library's campaign
 * receiver so its own tracking still runs.
 */
package com.pelleren.vtcid.lib.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingCpsReceiver extends BroadcastReceiver {

	private static final String TAG = "BroadcastReceiver";

	public static boolean referrerHandled = false;

	/**
	 * Only sources containing both '=' and the encoded pipe "%7C" are parsed; any other source
	 * gives null. The whole string becomes one pair, split at the first '=': "utm_source=12%7Cabc"
	 * gives key utm_source and value "12%7Cabc". Any later '&' pairs stay inside the value.
	 */
	private static Map parseQuery(String source) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		String[] params = { "" };
		if (source.contains("=") && source.contains("%7C")) {

			params[0] = source;
			int index = params[0].indexOf("=");
			String key = params[0].substring(0, index);
			String value = params[0].substring(index + 1);

			// Put the decoded key and the value as sent (onReceive decodes it)
			try {
				if (key != null && value != null) {
					query.put(URLDecoder.decode(key, "UTF-8"), value);
				} else {
					return null;
				}
			} catch (UnsupportedEncodingException e1) {
				Log.e("Receiver", "UnsupportedEncodingException");
				return null;
			}
		} else {
			return null;
		}
		return query;
	}


	private static void forwardToCampaignReceiver(Context context, Intent intent) {
		new CampaignTrackingReceiver().onReceive(context, intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrerString = intent.getExtras().getString("referrer");

		// An empty or missing referrer clears the flag and still forwards the intent before
		// returning.
		if (TextUtils.isEmpty(referrerString)) {
			referrerHandled = false;
			forwardToCampaignReceiver(context, intent);
			return;
		}

		ALog.d("referrerString", referrerString);
		try {
			Log.i("VTC lib", "*********  getHashMapFromQuery ******");
			Map<String, String> params = parseQuery(referrerString);

			if (params != null && params.get("utm_source") != null) {
				Log.i("VTC lib", "*********  URLDecoder decode params ******");
				// Decoding turns %7C into '|', the separator parseCpInfo splits on, so "12%7Cabc"
				// becomes "12|abc".
				String campaign = URLDecoder.decode(params.get("utm_source"),
						"UTF-8");
				Log.i("VTC lib", "*********  Savefile ******");
				// The value is saved before parsing so that loadCpInfo can restore the same
				// partner info on later runs.
				Util.saveToFile(context, campaign, "myfile");
				Log.i("VTC lib", "*********  read file ******");
				Util.parseCpInfo(campaign);
				Log.i("VTC lib", "*********  finished ******");
				referrerHandled = true;
				ALog.d(TAG, campaign);
			} else {
				Log.i("VTC lib", "********* params null ******");
				referrerHandled = false;
				// the finally block forwards the intent
				return;
			}
		} catch (UnsupportedEncodingException e) {
			referrerHandled = false;
			e.printStackTrace();
		} finally {
			// This runs on every exit from the try, including the early return and a decoding
			// failure.
			forwardToCampaignReceiver(context, intent);
		}

	}
}
