package com.testin.agent.e;

import android.content.Context;
import android.content.SharedPreferences;

// the agent's saved settings, as the collector's register reply sets them
public class d {
	private static SharedPreferences p(Context context) {
		return context.getSharedPreferences("testin_agent", Context.MODE_PRIVATE);
	}

	// upload timeout (ms)
	public static void e(Context context, int timeout) {
		p(context).edit().putInt("timeout", timeout).apply();
	}

	public static int f(Context context) {
		int timeout = p(context).getInt("timeout", 0);
		return timeout > 0 ? timeout : 30 * 1000;
	}

	// policy: 0 send at once, 1 cache and send later
	public static void a(Context context, int policy) {
		p(context).edit().putInt("policy", policy).apply();
	}

	public static int b(Context context) {
		return p(context).getInt("policy", 0);
	}

	public static void b(Context context, int recordCount) {
		p(context).edit().putInt("record_count", recordCount).apply();
	}

	public static void c(Context context, int mcSwitch) {
		p(context).edit().putInt("mc", mcSwitch).apply();
	}

	public static void d(Context context, int mcIp) {
		p(context).edit().putInt("ep", mcIp).apply();
	}

	public static void a(Context context, String level, String tag) {
		p(context).edit().putString("level", level).putString("tag", tag).apply();
	}

	// the collector's switches are applied
	public static void b() {
		f.b("Switches from the collector applied.");
	}
}
