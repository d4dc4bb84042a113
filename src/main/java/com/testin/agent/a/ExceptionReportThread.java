package com.testin.agent.a;

import com.testin.agent.b.CrashRecord;
import com.testin.agent.e.Records;
import com.testin.agent.e.Settings;

// builds the record of a handled exception and sends it, or caches it when the policy says so
class ExceptionReportThread extends CrashReportThread {
	ExceptionReportThread(CrashHandler handler, int type, String message, String extra) {
		super(handler, type, message, extra);
	}

	@Override
	public void run() {
		handler.reporting = true;
		try {
			CrashRecord info = Records.create(handler.context, type, 11, "", message, extra);
			if (Settings.getPolicy(handler.context) == 0) {
				handler.send(info);
			} else {
				Records.cache(handler.context, info);
			}
		} finally {
			handler.reporting = false;
		}
	}
}
