/*
 * Small helpers shared across the agent: a permission check, the last-report time, stack-trace
 * text and Wi-Fi detection.
 */
package com.testin.agent.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.a.Agent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {
	// does the app hold the permission?
	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	// time of the last report attempt (now when null)
	public static void setLastReportTime(Long time) {
		// CrashHandler passes null before each report, so Agent.lastReportTime becomes the current
		// time.
		Agent.lastReportTime = time != null ? time : System.currentTimeMillis();
	}

	public static String stackTrace(Throwable throwable) {
		StringWriter trace = new StringWriter();
		// The text includes causes and suppressed exceptions, as printStackTrace writes them.
		throwable.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	// on Wi-Fi?
	public static boolean isWifi() {
		// Uses Agent.context rather than a parameter and returns false when it is null, so before
		// initialization the Wi-Fi-only check treats the device as off Wi-Fi.
		ConnectivityManager cm = Agent.context == null ? null : (ConnectivityManager) Agent.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
