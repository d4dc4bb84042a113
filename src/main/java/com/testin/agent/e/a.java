package com.testin.agent.e;

import android.content.Context;
import android.os.Build;

import com.testin.agent.a.h;

import org.json.JSONException;
import org.json.JSONObject;

// the agent's records: building them, caching them, and their JSON
public class a {
	public static com.testin.agent.b.a a(Context context, int type, int kind, String tag, String trace, String note) {
		com.testin.agent.b.a record = new com.testin.agent.b.a();
		record.type = type;
		record.kind = kind;
		record.tag = tag;
		record.trace = trace;
		record.note = note;
		record.time = System.currentTimeMillis();
		return record;
	}

	// keep the record for a later upload
	public static void a(Context context, com.testin.agent.b.a record) {
		try {
			new com.testin.agent.b.b(context).a(record);
		} catch (RuntimeException e) {
			f.a("cache record failed: " + e);
		}
	}

	private static String json(com.testin.agent.b.a record, String kind) {
		try {
			return new JSONObject().put("kind", kind).put("type", record.type).put("tag", record.tag)
					.put("trace", record.trace).put("note", record.note).put("time", record.time)
					.put("pkg", h.b == null ? "" : h.b.getPackageName()).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	public static String a(com.testin.agent.b.a record) {
		return json(record, "crash");
	}

	public static String b(com.testin.agent.b.a record) {
		return json(record, "exception");
	}

	// the device and app the agent runs in
	public static String a(Context context) {
		try {
			JSONObject device = new JSONObject();
			device.put("pkg", context.getPackageName());
			device.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			device.put("os", "android " + Build.VERSION.RELEASE);
			device.put("model", Build.MANUFACTURER + " " + Build.MODEL);
			device.put("start", h.j == null ? 0 : h.j);
			return device.toString();
		} catch (Exception e) {
			return "{}";
		}
	}
}
