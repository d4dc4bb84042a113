package com.testin.agent.c;

import android.content.Context;

import com.testin.agent.a.Agent;

// start of the agent's session: its start time
public class Session {
	public static void start(Context context) {
		Agent.sessionStart = System.currentTimeMillis();
	}
}
