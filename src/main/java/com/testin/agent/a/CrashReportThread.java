/*
 * Worker thread that reportCrash starts: it turns a crash into a kind-10 record and then,
 * depending on the saved policy, sends it at once or only caches it.
 */
package com.testin.agent.a;

import com.testin.agent.b.CrashRecord;
import com.testin.agent.e.Records;
import com.testin.agent.e.Settings;

class CrashReportThread extends Thread {
	final CrashHandler handler;
	final int type;
	final String message;
	final String extra;

	CrashReportThread(CrashHandler handler, int type,
			String message, String extra) {
		this.handler = handler;
		this.type = type;
		this.message = message;
		this.extra = extra;
	}

	@Override
	public void run() {
		CrashRecord crashInfo = Records.create(this.handler.context, this.type, 10, "",
				this.message, this.extra);
		// Policy 0 calls handler.send, which sets reported itself; policy 1 caches the record
		// here. For any other policy value, neither branch runs.
		switch (Settings.getPolicy(this.handler.context)) {
		case 0:
			handler.send(crashInfo);
			break;
		case 1:
			try {
				Records.cache(this.handler.context,
						crashInfo);
			} catch (Exception ex) {
				CrashHandler.reportSdkError(ex);
			} finally {
				// The finally block sets reported even when caching throws, so the waiting
				// reportCrash returns.
				handler.reported = true;
			}
			break;
		}
		super.run();
	}
}
