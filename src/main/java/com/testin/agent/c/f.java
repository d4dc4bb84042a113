package com.testin.agent.c;

import android.content.Context;

import com.testin.agent.a.h;

// start of the agent's session: its start time
public class f {
	public static void a(Context context) {
		h.j = System.currentTimeMillis();
	}
}
