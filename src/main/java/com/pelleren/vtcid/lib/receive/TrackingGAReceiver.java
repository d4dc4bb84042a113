/*
 * Broadcast receiver that, for each intent, loads the saved partner info and builds a JSON object
 * holding the device id and the Wi-Fi MAC address. It signs that JSON with the partner key through
 * signHmacSHA1 and sends the signature in a GET request through HttpGetTask. It then hands the
 * intent to the analytics library's campaign receiver. onReceive sets the context field before
 * calling getReferrer, which reads it.
 */
package com.pelleren.vtcid.lib.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import java.security.SignatureException;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingGAReceiver extends BroadcastReceiver{
	private Context context;
	/**
	 * The vtcid.tracking system property can override this URL. Its two %s slots take the fbcode
	 * value and the device_id value, in that order.
	 */
	private String url = System.getProperty("vtcid.tracking", "http://203.0.113.35:8083/tracking?fbcode=%s&device_id=%s");
	private String privateKey = ""; // Please fill in here
	public String getDeviceID(Context context){
		TelephonyManager objTelManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	      return objTelManager.getDeviceId();
	}
	
	public String getMacAddress(Context context){
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String macAddr = wifiInf.getMacAddress();
		if(macAddr == null){
			// When no MAC is available, this sentence goes into the JSON in its place.
			return "Device don't have mac address or wi-fi is disabled";
		} 
		return macAddr;
	}

	void getReferrer(){
		String parammeterUrl = "";
		try {

			JSONObject obj = new JSONObject();
			
			try {
				obj.put("device", getDeviceID(context));
				obj.put("HMAC", getMacAddress(context));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If signing throws, parammeterUrl stays empty and the request is still sent.
			parammeterUrl = VtcidViewFactory.signHmacSHA1(obj.toString(), privateKey);
		
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// The fbcode slot gets the fixed value HK, and the device_id slot gets the signature.
		String urlSend = String.format(url,"HK",parammeterUrl);
		new HttpGetTask(this).execute(new String[] { urlSend});
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Order matters here: loadCpInfo sets VTCid.privateKey, which is copied before getReferrer
		// signs with it.
		Util.loadCpInfo(context);
		privateKey = VTCid.privateKey;
		getReferrer();
		new CampaignTrackingReceiver().onReceive(context, intent);
	}
}
