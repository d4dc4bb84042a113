package com.testin.agent.e;

import android.content.Context;

// native (NDK) crash capture: this build has no native part, so there is nothing to capture
public class NativeCrash {
	public static void install(Context context) {
		AgentLog.w("Native crash capture is not available in this build.");
	}
}
