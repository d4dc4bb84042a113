package com.testin.agent.a;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.testin.agent.TestinAgentConfig;

import org.json.JSONObject;

public class g {
	private void c(final Context context) {
		j.a(context).a();
	}


	private boolean d(final Context context) {
		for (int i = 0; i < TestinAgentConfig.permissions.length; i++) {
			if (!com.testin.agent.e.g.a(context,
					TestinAgentConfig.permissions[i])) {
				com.testin.agent.e.f.a(TestinAgentConfig.permissions[i]
						+ " is missing!!!");
				return false;
			}
		}
		return true;
	}
	
		
	public void a(final Context context) {		
		new a(context).start();
	}
	
	@SuppressLint("NewApi")
	private class a extends Thread {

		private Context b_3;

		private a(Context context) {
			this.b_3 = context;
		}
		
		@Override
		public void run() {
			try {
				boolean result = d(b_3);
				if (!result) {
					com.testin.agent.e.f.a("TestinAgent Init Failed.");
					return;
				}
				h.a().b();
				//register device
				b(b_3);
				com.testin.agent.e.f.b("Regist finished.");
				//java crash catch
				if (h.a.isOpenCrash()) {
					com.testin.agent.e.f.b("Monitor java code crash.");
					Thread.setDefaultUncaughtExceptionHandler(d
							.a(b_3));
				}
				
				//ndk crash catch
				if (h.a.isCollectNDKCrash()) {
					com.testin.agent.e.f.b("Monitor native code crash.");
					com.testin.agent.e.b.a(b_3);
				}
				c(b_3);
				//边界 -- 监听程序切换前后台
				if (Build.VERSION.SDK_INT >= 14) {
					((Application) h.b)
							.registerActivityLifecycleCallbacks(new c());
				}else{
					com.testin.agent.e.f.a("API Level is less than 14. App on background don't report data function can not be used!!!");
				}
				h.e_3 = true;
				com.testin.agent.e.f.a("TestinAgent Init Successed");
			} catch (Exception e) {
				com.testin.agent.e.f.a("TestinAgent Init Failed. " + e.toString());
				d.a(e);
			}
			super.run();
		}
	}
	
	public void b(final Context aContext) {
		String deviceMessage = com.testin.agent.e.a.a(aContext);

		com.testin.agent.b.c sqDeviceManager = new com.testin.agent.b.c(aContext);
		if (!com.testin.agent.e.c.a(aContext)) {
			sqDeviceManager.a(deviceMessage);
			return;
		}
		try {
			String result = k.a(com.testin.agent.e.c.a("/cpi/crash"),
					deviceMessage,
					"register", 30 * 1000);
			if (TextUtils.isEmpty(result)) {
				sqDeviceManager.a(deviceMessage);
				return;
			}

			JSONObject jestatus = new JSONObject(result);
			if (jestatus.optInt("en") == 0) {
				int uploadFrequency = jestatus.optInt("to");
				com.testin.agent.e.d.e(aContext, uploadFrequency * 1000);
				int dataCollectSwitch = jestatus.optInt("po");
				com.testin.agent.e.d.a(aContext, dataCollectSwitch);
				int recordcount = jestatus.optInt("rc");
				com.testin.agent.e.d.b(aContext, recordcount);
				int mcswitch = jestatus.optInt("mc");
				com.testin.agent.e.d.c(aContext, mcswitch);
				int mcip = jestatus.optInt("ep");
				com.testin.agent.e.d.d(aContext, mcip);
				com.testin.agent.e.d.a(aContext, jestatus.getString("lv"), jestatus.getString("tag"));
				
				JSONObject dataserver = jestatus.optJSONObject("data");
				if (dataserver != null) {
					JSONObject serverData = dataserver.optJSONObject("sw");
					if (serverData != null) {
						//性能
						if(-1 == serverData.optInt("apm")){
							h.a.setOpenAPM(false);
						}
						//异常
						if(-1 == serverData.optInt("exc")){
							h.a.setOpenEx(false);
						}
						//crash
						if(-1 == serverData.optInt("crash")){
							h.a.setOpenCrash(false);
						}
						//是否只限于wifi上传
						if(-1 == serverData.optInt("wifi")){
							h.a.setReportOnlyWifi(false);
						}
						if(0L != serverData.optLong("rperiod")){
							com.testin.agent.d.b.d.a = serverData.optLong("rperiod");
						}
						//后台是否上传
						if(-1 == serverData.optInt("rback")){
							h.a.setReportOnBack(false);
						}
						//网络请求是否监听
						if(-1 == serverData.optInt("http")){
							h.a.setOpenNetworkMonitor(false);
						}
						com.testin.agent.e.d.b();
					}
				}
			} else {
				sqDeviceManager.a(deviceMessage);
			}
		} catch (Exception e) {
			sqDeviceManager.a(deviceMessage);
			d.a(e);
		}
	}
}
