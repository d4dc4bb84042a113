package com.testin.agent.d.b;

// report period (ms) the collector sets ("rperiod")
public class ReportPeriod {
	public static long millis = 0L;
}
