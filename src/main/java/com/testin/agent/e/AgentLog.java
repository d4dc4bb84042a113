/*
 * Writes agent messages to the Android log under the single tag TestinAgent, as warnings or as
 * info.
 */
package com.testin.agent.e;

import android.util.Log;

// the agent's log
public class AgentLog {
	public static void w(String message) {
		Log.w("TestinAgent", message);
	}

	public static void i(String message) {
		Log.i("TestinAgent", message);
	}
}
