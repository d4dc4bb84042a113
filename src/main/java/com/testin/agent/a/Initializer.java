/*
 * Starts the agent on a background thread. It checks every permission listed in TestinAgentConfig,
 * starts Agent and registers the device with the collector. It then installs the Java crash
 * handler and native capture when the config asks, starts the upload of cached records and
 * registers ForegroundListener. register applies the collector's reply to Settings, Agent.config
 * and ReportPeriod, so switches it turns off take effect before isOpenCrash is checked.
 * Agent.initialized is set only when the whole sequence completes without an exception.
 */
package com.testin.agent.a;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.testin.agent.TestinAgentConfig;
import com.testin.agent.b.StatsCache;
import com.testin.agent.d.b.ReportPeriod;
import com.testin.agent.e.AgentLog;
import com.testin.agent.e.NativeCrash;
import com.testin.agent.e.Network;
import com.testin.agent.e.Records;
import com.testin.agent.e.Settings;
import com.testin.agent.e.Utils;

import org.json.JSONObject;

public class Initializer {
	private void startCacheUpload(final Context context) {
		CacheUploader.newInstance(context).start();
	}


	private boolean hasPermissions(final Context context) {
		// Stops at the first missing permission and logs only that one; an empty list passes.
		for (int i = 0; i < TestinAgentConfig.permissions.length; i++) {
			if (!Utils.hasPermission(context,
					TestinAgentConfig.permissions[i])) {
				AgentLog.w(TestinAgentConfig.permissions[i]
						+ " is missing!!!");
				return false;
			}
		}
		return true;
	}
	
		
	public void init(final Context context) {		
		new InitThread(context).start();
	}
	
	@SuppressLint("NewApi")
	private class InitThread extends Thread {

		private Context context;

		private InitThread(Context context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			try {
				boolean result = hasPermissions(context);
				if (!result) {
					AgentLog.w("TestinAgent Init Failed.");
					return;
				}
				Agent.getInstance().start();
				//register device
				register(context);
				AgentLog.i("Regist finished.");
				//java crash catch
				if (Agent.config.isOpenCrash()) {
					AgentLog.i("Monitor java code crash.");
					// getInstance runs before the setter, so the handler it builds captures the
					// previous default as its fallback.
					Thread.setDefaultUncaughtExceptionHandler(CrashHandler
							.getInstance(context));
				}
				
				//ndk crash catch
				if (Agent.config.isCollectNDKCrash()) {
					AgentLog.i("Monitor native code crash.");
					NativeCrash.install(context);
				}
				startCacheUpload(context);
				//边界 -- 监听程序切换前后台
				if (Build.VERSION.SDK_INT >= 14) {
					((Application) Agent.context)
							.registerActivityLifecycleCallbacks(new ForegroundListener());
				}else{
					// Activity lifecycle callbacks need API 14, so below that level foreground and
					// background times are never recorded.
					AgentLog.w("API Level is less than 14. App on background don't report data function can not be used!!!");
				}
				Agent.initialized = true;
				AgentLog.w("TestinAgent Init Successed");
			} catch (Exception e) {
				AgentLog.w("TestinAgent Init Failed. " + e.toString());
				CrashHandler.reportSdkError(e);
			}
			super.run();
		}
	}
	
	/**
	 * Posts the device JSON with action register and a fixed 30 s timeout. The message is kept
	 * through saveRegister when offline, on an empty reply, on a status other than 0, or on any
	 * exception, including a missing lv or tag, which getString requires.
	 */
	public void register(final Context aContext) {
		String deviceMessage = Records.deviceJson(aContext);

		StatsCache sqDeviceManager = new StatsCache(aContext);
		if (!Network.isConnected(aContext)) {
			sqDeviceManager.saveRegister(deviceMessage);
			return;
		}
		try {
			String result = HttpPost.post(Network.collectorUrl("/cpi/crash"),
					deviceMessage,
					"register", 30 * 1000);
			if (TextUtils.isEmpty(result)) {
				sqDeviceManager.saveRegister(deviceMessage);
				return;
			}

			JSONObject jestatus = new JSONObject(result);
			if (jestatus.optInt("en") == 0) {
				int uploadFrequency = jestatus.optInt("to");
				// to is given in seconds and stored in ms, so 15 becomes 15000. A missing to gives
				// 0, which getTimeout turns back into 30000.
				Settings.setTimeout(aContext, uploadFrequency * 1000);
				int dataCollectSwitch = jestatus.optInt("po");
				// po becomes the policy that CrashReportThread reads: 0 sends at once and 1 only
				// caches. A missing po gives 0.
				Settings.setPolicy(aContext, dataCollectSwitch);
				int recordcount = jestatus.optInt("rc");
				Settings.setRecordCount(aContext, recordcount);
				int mcswitch = jestatus.optInt("mc");
				Settings.setMcSwitch(aContext, mcswitch);
				int mcip = jestatus.optInt("ep");
				Settings.setMcIp(aContext, mcip);
				Settings.setLevelAndTag(aContext, jestatus.getString("lv"), jestatus.getString("tag"));
				
				JSONObject dataserver = jestatus.optJSONObject("data");
				if (dataserver != null) {
					JSONObject serverData = dataserver.optJSONObject("sw");
					if (serverData != null) {
						//性能
						if(-1 == serverData.optInt("apm")){
							Agent.config.setOpenAPM(false);
						}
						//异常
						if(-1 == serverData.optInt("exc")){
							Agent.config.setOpenEx(false);
						}
						//crash
						if(-1 == serverData.optInt("crash")){
							Agent.config.setOpenCrash(false);
						}
						//是否只限于wifi上传
						if(-1 == serverData.optInt("wifi")){
							Agent.config.setReportOnlyWifi(false);
						}
						// A missing or zero rperiod keeps the current ReportPeriod.millis.
						if(0L != serverData.optLong("rperiod")){
							ReportPeriod.millis = serverData.optLong("rperiod");
						}
						//后台是否上传
						if(-1 == serverData.optInt("rback")){
							Agent.config.setReportOnBack(false);
						}
						//网络请求是否监听
						if(-1 == serverData.optInt("http")){
							Agent.config.setOpenNetworkMonitor(false);
						}
						Settings.switchesApplied();
					}
				}
			} else {
				sqDeviceManager.saveRegister(deviceMessage);
			}
		} catch (Exception e) {
			sqDeviceManager.saveRegister(deviceMessage);
			CrashHandler.reportSdkError(e);
		}
	}
}
