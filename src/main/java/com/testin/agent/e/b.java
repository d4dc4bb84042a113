package com.testin.agent.e;

import android.content.Context;

// native (NDK) crash capture: this build has no native part, so there is nothing to capture
public class b {
	public static void a(Context context) {
		f.a("Native crash capture is not available in this build.");
	}
}
