/*
 * Stores login records and a Facebook token in the "LibShare" preferences as AES-encrypted,
 * Base64-encoded strings, and keeps the last loaded username and password in static fields that
 * other login code reads and writes.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.AesCrypto;
import com.pelleren.vtcid.lib.util.Util;

public final class SessionStore {

	public static String userName = "";
	public static String password = "";

	private static AesCrypto cipher = new AesCrypto("");

	/**
	 * Record layout: user|pass|uid|remember(1/0)|partnerId#privateKey|0|invitedFriends, seven
	 * fields in total.
	 */
	public static void saveCredentials(Activity activity, 
			String user, String pass, String uid, boolean rememberPass, 
			int typeLogin, String keyStore) {
		// clear before save
		VTCid.sdkInitialized = false;
		
		// Field 5 is always written as 0, so loading a record written here never sets
		// sdkInitialized.
		String log = String.format("%s|%s|%s|%s|%s|%s|%s", user, pass, uid, 
				(rememberPass ? "1" : "0"), 
				VTCid.partnerId + "#" + VTCid.privateKey,
				Integer.valueOf(0),
				Integer.valueOf(VTCid.invitedFriends));
		SharedPreferences sharedPref = activity.getSharedPreferences("LibShare", 0);
		byte[] bytes = cipher.encrypt(log.getBytes());
		String s = Base64.encodeToString(bytes, 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(keyStore, s);
		editor.commit();
	}

	/**
	 * Resets the stored login type to 0, so the next screen start does not replay a login, and
	 * clears the static credentials.
	 */
	public static void logout(Context context) {
		SharedPreferences sharedPref = Util.getLibPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		// reset the stored login type
		editor.putInt("TYPE_LOGIN", 0);
		editor.commit();
		// clear all login credentials
		userName = "";
		password = "";
		VTCid.getInstance().setAccountModel(null);
	}

	/**
	 * Returns the record's remember flag, but sets userName and password whenever field 0 matches
	 * user, even when the flag is "0".
	 */
	public static boolean loadCredentials(Context context, String user, String key) {
		if(context == null) {
			ALog.d("context ", "null");
			return false;
		}
		// The context is cast to Activity, so callers must pass one.
		SharedPreferences sharedPref = ((Activity) context).getSharedPreferences("LibShare", 0);
		String s = sharedPref.getString(key, "");
		byte[] bytes = Base64.decode(s, 0);
		if (bytes == null || bytes.length == 0) {
			return false;
		}

		String log = cipher.decrypt(bytes);
		if (log == null) {
			return false;
		}
		String[] array = log.split("\\|");
		// A record without exactly seven fields is treated as corrupt and triggers a logout.
		if (array == null || array.length != 7) {
			// stored record is malformed
			logout(context);
			return false;
		}
		if (!array[0].equals(user)) {
			return false;
		}
		userName = array[1];
		password = array[2];
		if (array.length >= 4) {
			// A stored "id#key" pair replaces the partner id and private key only when it splits
			// into exactly two parts.
			String[] builds = array[4].split("#");
			if(builds != null && builds.length == 2) {
				VTCid.partnerId = builds[0];
				VTCid.privateKey = builds[1];
			}
		}
		if(array.length >= 6 && array[5].equals("1")) {
			VTCid.sdkInitialized = true;
		}
		return array[3].equals("1");
	}

	/**
	 * Returns the decrypted "fbid|token" string, or an empty string when nothing is stored.
	 */
	public static String loadToken(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences("LibShare", 0);
		String key = "PREF_TOKEN_FB";
		String s = sharedPref.getString(key, "");
		String r = "";
		byte[] b = Base64.decode(s, 0);
		if (b != null && b.length != 0) {
			r = cipher.decrypt(b);
		}
		return r;
	}

	public static void saveToken(Context context, String fbid, String token) {
		SharedPreferences sharedPref = context.getSharedPreferences("LibShare", 0);
		String log = fbid + "|" + token;
		byte[] bytes = cipher.encrypt(log.getBytes());
		String s = Base64.encodeToString(bytes, 0);
		String keyStore = "PREF_TOKEN_FB";
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(keyStore, s);
		editor.commit();
	}
}
