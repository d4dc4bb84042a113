package com.testin.agent.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.a.h;

import java.io.PrintWriter;
import java.io.StringWriter;

public class g {
	// does the app hold the permission?
	public static boolean a(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	// time of the last report attempt (now when null)
	public static void a(Long time) {
		h.k = time != null ? time : System.currentTimeMillis();
	}

	public static String a(Throwable throwable) {
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	// on Wi-Fi?
	public static boolean h() {
		ConnectivityManager cm = h.b == null ? null : (ConnectivityManager) h.b.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
