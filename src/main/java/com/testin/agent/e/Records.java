/*
 * Builds CrashRecord values stamped with the current time and hands them to CrashCache for a later
 * upload. It also renders crash, exception and device data as the JSON text that CrashHandler and
 * Initializer post.
 */
package com.testin.agent.e;

import android.content.Context;
import android.os.Build;

import com.testin.agent.a.Agent;
import com.testin.agent.b.CrashCache;
import com.testin.agent.b.CrashRecord;

import org.json.JSONException;
import org.json.JSONObject;

// the agent's records: building them, caching them, and their JSON
public class Records {
	/**
	 * context is not used; the time is taken when the record is built, not when it is sent.
	 */
	public static CrashRecord create(Context context, int type, int kind, String tag, String trace, String note) {
		CrashRecord record = new CrashRecord();
		record.type = type;
		record.kind = kind;
		record.tag = tag;
		record.trace = trace;
		record.note = note;
		record.time = System.currentTimeMillis();
		return record;
	}

	// keep the record for a later upload
	public static void cache(Context context, CrashRecord record) {
		// Only RuntimeException is caught, so a database error is logged and the record is dropped
		// without breaking the report in progress.
		try {
			new CrashCache(context).save(record);
		} catch (RuntimeException e) {
			AgentLog.w("cache record failed: " + e);
		}
	}

	private static String json(CrashRecord record, String kind) {
		try {
			// pkg is read from Agent.context at render time and is empty when that is null; any
			// JSONException gives the text {}.
			return new JSONObject().put("kind", kind).put("type", record.type).put("tag", record.tag)
					.put("trace", record.trace).put("note", record.note).put("time", record.time)
					.put("pkg", Agent.context == null ? "" : Agent.context.getPackageName()).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	public static String crashJson(CrashRecord record) {
		return json(record, "crash");
	}

	public static String exceptionJson(CrashRecord record) {
		return json(record, "exception");
	}

	// the device and app the agent runs in
	public static String deviceJson(Context context) {
		try {
			JSONObject device = new JSONObject();
			device.put("pkg", context.getPackageName());
			device.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			device.put("os", "android " + Build.VERSION.RELEASE);
			device.put("model", Build.MANUFACTURER + " " + Build.MODEL);
			// start stays 0 until Session.start has set Agent.sessionStart.
			device.put("start", Agent.sessionStart == null ? 0 : Agent.sessionStart);
			return device.toString();
		} catch (Exception e) {
			return "{}";
		}
	}
}
