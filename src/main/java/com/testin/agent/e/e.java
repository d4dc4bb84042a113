package com.testin.agent.e;

import android.content.Context;

// announces the agent for this app
public class e {
	public static void a(Context context) {
		f.b("TestinAgent for " + context.getPackageName());
	}
}
