package com.testin.agent.e;

import android.util.Log;

// the agent's log
public class f {
	public static void a(String message) {
		Log.w("TestinAgent", message);
	}

	public static void b(String message) {
		Log.i("TestinAgent", message);
	}
}
