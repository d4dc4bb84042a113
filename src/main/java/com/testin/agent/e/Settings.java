/*
 * Keeps the agent's settings in the private SharedPreferences file testin_agent.
 * Initializer.register writes them from the collector's reply, and crash reporting reads them.
 * Writes use apply, so they reach disk asynchronously while reads see the new values at once.
 */
package com.testin.agent.e;

import android.content.Context;
import android.content.SharedPreferences;

// the agent's saved settings, as the collector's register reply sets them
public class Settings {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("testin_agent", Context.MODE_PRIVATE);
	}

	// upload timeout (ms)
	public static void setTimeout(Context context, int timeout) {
		preferences(context).edit().putInt("timeout", timeout).apply();
	}

	public static int getTimeout(Context context) {
		int timeout = preferences(context).getInt("timeout", 0);
		// A missing, zero or negative value falls back to 30000 ms; a reply with to 0, for
		// example, stores 0 and reads back as 30000.
		return timeout > 0 ? timeout : 30 * 1000;
	}

	// policy: 0 send at once, 1 cache and send later
	public static void setPolicy(Context context, int policy) {
		preferences(context).edit().putInt("policy", policy).apply();
	}

	public static int getPolicy(Context context) {
		// Defaults to 0, so before any register reply arrives records are sent at once.
		return preferences(context).getInt("policy", 0);
	}

	public static void setRecordCount(Context context, int recordCount) {
		preferences(context).edit().putInt("record_count", recordCount).apply();
	}

	public static void setMcSwitch(Context context, int mcSwitch) {
		preferences(context).edit().putInt("mc", mcSwitch).apply();
	}

	public static void setMcIp(Context context, int mcIp) {
		preferences(context).edit().putInt("ep", mcIp).apply();
	}

	public static void setLevelAndTag(Context context, String level, String tag) {
		preferences(context).edit().putString("level", level).putString("tag", tag).apply();
	}

	// the collector's switches are applied
	public static void switchesApplied() {
		// Only logs a message; it changes no state.
		AgentLog.i("Switches from the collector applied.");
	}
}
