/*
 * Logging facade whose level methods all route to println, gated by two compile-time switches.
 * With ENABLE_LOG and ENABLE_LOG_FILE both false, every call does nothing. println passes only the
 * message on to printToFile and never writes to the Android log.
 */
package com.pelleren.vtcid.lib.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public class ALog {

	static SimpleDateFormat sdf;

	private final static boolean ENABLE_LOG_FILE = false;

	private final static boolean ENABLE_LOG = false;

	static {
		sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss");
	}

	public static void i(String tag, String msg) {

		if (ENABLE_LOG) {
			println(Log.INFO, tag, msg);
		}

	}

	public static void v(String tag, String msg) {

		if (ENABLE_LOG) {
			println(Log.VERBOSE, tag, msg);
		}

	}

	public static void e(String tag, String msg) {

		if (ENABLE_LOG) {
			println(Log.ERROR, tag, msg);
		}

	}

	public static void d(String tag, String msg) {

		if (ENABLE_LOG) {
			println(Log.DEBUG, tag, msg);
		}

	}

	public static void w(String tag, String msg) {

		if (ENABLE_LOG) {
			println(Log.WARN, tag, msg);
		}

	}

	public static void e(String tag, String msg, Exception ex) {

		if (ENABLE_LOG) {
			println(Log.ERROR, tag, msg);
		}
	}

	// Writes the message to a file only when ENABLE_LOG_FILE is set
	public static void println(int priority, String tag, String msg) {
		if (ENABLE_LOG_FILE) {
			printToFile(msg);
		}
	}

	public static void printToFile(String message) {

	}
}
