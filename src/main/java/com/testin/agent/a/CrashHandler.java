/*
 * Catches uncaught Java exceptions for the agent and reports them to the collector, and reports
 * handled exceptions on request. reportCrash and reportException start a worker thread that builds
 * a record and either calls send or caches it. reportCrash then polls the shared reported flag
 * until the worker sets it, so the crashing thread waits for the report to finish. send posts the
 * record together with the oldest pending stats record, and caches the record when the network,
 * the reply or the post fails. After reporting, uncaughtException passes control to the app's
 * handler if one is set, otherwise to the handler that was the default before this one.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.b.CrashRecord;
import com.testin.agent.b.StatsCache;
import com.testin.agent.c.UploadRecord;
import com.testin.agent.e.Network;
import com.testin.agent.e.Records;
import com.testin.agent.e.Settings;
import com.testin.agent.e.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static TestinUncaughtExceptionHandler appHandler;
	
	private static CrashHandler instance;
	/**
	 * Captured once, when the singleton is built and before Initializer installs it, so it holds
	 * the earlier default handler that uncaughtException falls back to.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	// 报错完成
	volatile boolean reported = false;
	/**
	 * ExceptionReportThread sets this for as long as it runs, and reportException skips new
	 * reports while it is true.
	 */
	boolean reporting = false;
	
	Context context;

	private CrashHandler(final Context context) {
		this.context = context;
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 获取实例
	 */
	public static CrashHandler getInstance(final Context context) {
		// Creates the instance lazily; later calls ignore their context and return the first
		// instance.
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	void send(CrashRecord crashInfo) {
		
		UploadRecord stats = new UploadRecord();
		StatsCache statsCache = new StatsCache(context);
		UploadRecord startCache = statsCache.oldest();
		
		// 联网状态判断
		if (!Network.isConnected(context)
				|| (!Utils.isWifi() && Agent.config.isReportOnlyWifi())) {
			// Offline, or off Wi-Fi while only Wi-Fi uploads are allowed: the record is cached for
			// later and reported is set so that a waiting reportCrash can return.
			Records.cache(context, crashInfo);
			reported = true;
			return;
		}
		
		// Kind 10 is a crash and 11 a handled exception; any other kind leaves stats with its
		// empty action and content.
		switch (Integer.valueOf(crashInfo.getKind())) {
		case 10:
			stats.setAction("submit");
			stats.setContent(Records.crashJson(crashInfo));
			break;
		case 11:
			stats.setAction("exception");
			stats.setContent(Records.exceptionJson(crashInfo));
			break;
		}
		
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(stats.toJson());
		// The oldest pending stats record, if there is one, goes in the same POST, so one request
		// also uploads it.
		if(startCache != null){
			jsonArray.put(startCache.toJson());
		}
		
		try {		
			Utils.setLastReportTime(null);
			int timeout = Settings.getTimeout(context);
			// Uses action submore and the timeout the collector set at registration, or 30000 ms
			// when none is saved.
			String result = HttpPost.post(Network.collectorUrl("/cpi/crash"),jsonArray.toString(),"submore", timeout);
			if(!TextUtils.isEmpty(result)){
				JSONObject jestatus = new JSONObject(result);
				// Status en 0 means accepted, and sent(-1) then deletes every pending stats row,
				// since LIMIT -1 means no limit in SQLite. Any other status caches the crash and
				// adds one to the tries of every stats row.
				switch (jestatus.getInt("en")) {
				case 0:
					if(startCache != null){
						statsCache.sent(-1);
					}
					break;
				default:
					Records.cache(context, crashInfo);
					if(startCache != null){
						statsCache.failed(-1);
					}
					break;
				}
			}else{
				// HttpPost returns an empty reply on a non-200 status or an error, so the record
				// is cached.
				Records.cache(context, crashInfo);
			}
		} catch (Exception ex) {
			Records.cache(context, crashInfo);
			reportSdkError(ex);
		} finally {
			// Set after every outcome of the post, so the wait in reportCrash ends once send
			// returns or throws.
			reported = true;
		}
	}
	
	/**
	 * Posts the stack trace of the agent's own error with action sdkcatch and a fixed 30 s
	 * timeout. The post is skipped off Wi-Fi when Wi-Fi-only reporting is on, and when offline;
	 * any error is swallowed, so this method never throws.
	 */
	public static void reportSdkError(Exception e) {
		try {
			if(!Utils.isWifi() && Agent.config.isReportOnlyWifi()){
				return;
			}
			JSONObject jeerror = new JSONObject();
			jeerror.put("et", Utils.stackTrace(e));
			String postData = jeerror.toString();
			
			if(Network.isConnected(Agent.context)){
				HttpPost.post(Network.collectorUrl("/cpi/crash"), postData, "sdkcatch", 30 * 1000);
			}
		} catch (Exception sube) {
		}
	}

	public void reportCrash(final int type, final String subtype,
			final String note) {
		if (context == null) {
			reportSdkError(new Exception("mContext is null"));
			return;
		}
		Utils.setLastReportTime(null);
		new CrashReportThread(this, type, subtype, note).start();
		// Waits in 1 ms steps until the worker sets reported, holding the calling thread until the
		// report completes. If an earlier report already set the flag, the loop ends at once.
		while (!reported) {
			try {
				Thread.sleep(1);
			} catch (Exception ex) {
				reportSdkError(ex);
			}
		}
	}

	public void reportException(final int type, final String subtype,
			final String note) {
		if (context == null) {
			return;
		}
		if (reporting) {
			return;
		}
		Utils.setLastReportTime(null);
		new ExceptionReportThread(this, type, subtype, note).start();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		// Once one report has finished, a later uncaught exception kills the process without
		// reporting again.
		if (reported) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			reportCrash(0, Utils.stackTrace(ex),
					"");
		}
		// With an app handler set, waits 2 s and calls it instead of the previous default handler.
		if (appHandler != null) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				reportSdkError(e);
			}
			appHandler.testinUncaughtException();
		} else {
			if (previousHandler != null) {
				previousHandler.uncaughtException(thread, ex);
			}
		}
	}

}
