package com.testin.agent.d.b;

// report period (ms) the collector sets ("rperiod")
public class d {
	public static long a = 0L;
}
