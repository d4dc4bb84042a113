package com.testin.agent.b;

// a crash (kind 10) or handled exception (kind 11) record
public class CrashRecord {
	public long id;
	public int type;
	public int kind;
	public String tag;
	public String trace;
	public String note;
	public long time;

	// "10" crash, "11" exception
	public String getKind() {
		return String.valueOf(kind);
	}
}
