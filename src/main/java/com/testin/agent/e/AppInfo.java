package com.testin.agent.e;

import android.content.Context;

// announces the agent for this app
public class AppInfo {
	public static void log(Context context) {
		AgentLog.i("TestinAgent for " + context.getPackageName());
	}
}
