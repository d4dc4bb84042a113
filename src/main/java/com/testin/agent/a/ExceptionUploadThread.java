package com.testin.agent.a;

// on start: uploads the handled-exception records cached before
class ExceptionUploadThread extends Thread {
	ExceptionUploadThread(Agent agent) {
	}

	@Override
	public void run() {
		try {
			CacheUploader.uploadExceptions(Agent.context);
		} catch (Exception e) {
			CrashHandler.reportSdkError(e);
		}
	}
}
