package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class d implements Thread.UncaughtExceptionHandler {

	public static TestinUncaughtExceptionHandler a_3;
	
	private static d b;
	private Thread.UncaughtExceptionHandler c_3;

	// 报错完成
	volatile boolean e = false;
	boolean f = false;
	
	Context d_3;

	private d(final Context context) {
		this.d_3 = context;
		c_3 = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 获取实例
	 */
	public static d a(final Context context) {
		if (b == null) {
			b = new d(context);
		}
		return b;
	}

	void a(com.testin.agent.b.a crashInfo) {
		
		com.testin.agent.c.m stats = new com.testin.agent.c.m();
		com.testin.agent.b.c crashDBHelper = new com.testin.agent.b.c(d_3);
		com.testin.agent.c.m startCache = crashDBHelper.b();
		
		// 联网状态判断
		if (!com.testin.agent.e.c.a(d_3)
				|| (!com.testin.agent.e.g.h() && h.a.isReportOnlyWifi())) {
			com.testin.agent.e.a.a(d_3, crashInfo);
			e = true;
			return;
		}
		
		switch (Integer.valueOf(crashInfo.c())) {
		case 10:
			stats.a("submit");
			stats.b(com.testin.agent.e.a.a(crashInfo));
			break;
		case 11:
			stats.a("exception");
			stats.b(com.testin.agent.e.a.b(crashInfo));
			break;
		}
		
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(stats.a());
		if(startCache != null){
			jsonArray.put(startCache.a());
		}
		
		try {		
			com.testin.agent.e.g.a((Long) null);
			int timeout = com.testin.agent.e.d.f(d_3);
			String result = k.a(com.testin.agent.e.c.a("/cpi/crash"),jsonArray.toString(),"submore", timeout);
			if(!TextUtils.isEmpty(result)){
				JSONObject jestatus = new JSONObject(result);
				switch (jestatus.getInt("en")) {
				case 0:
					if(startCache != null){
						crashDBHelper.a(-1);
					}
					break;
				default:
					com.testin.agent.e.a.a(d_3, crashInfo);
					if(startCache != null){
						crashDBHelper.b(-1);
					}
					break;
				}
			}else{
				com.testin.agent.e.a.a(d_3, crashInfo);
			}
		} catch (Exception ex) {
			com.testin.agent.e.a.a(d_3, crashInfo);
			a(ex);
		} finally {
			e = true;
		}
	}
	
	public static void a(Exception e) {
		try {
			if(!com.testin.agent.e.g.h() && h.a.isReportOnlyWifi()){
				return;
			}
			JSONObject jeerror = new JSONObject();
			jeerror.put("et", com.testin.agent.e.g.a(e));
			String postData = jeerror.toString();
			
			if(com.testin.agent.e.c.a(h.b)){
				k.a(com.testin.agent.e.c.a("/cpi/crash"), postData, "sdkcatch", 30 * 1000);
			}
		} catch (Exception sube) {
		}
	}

	public void a(final int type, final String subtype,
			final String note) {
		if (d_3 == null) {
			a(new Exception("mContext is null"));
			return;
		}
		com.testin.agent.e.g.a((Long) null);
		new e(this, type, subtype, note).start();
		while (!e) {
			try {
				Thread.sleep(1);
			} catch (Exception ex) {
				a(ex);
			}
		}
	}

	public void b(final int type, final String subtype,
			final String note) {
		if (d_3 == null) {
			return;
		}
		if (f) {
			return;
		}
		com.testin.agent.e.g.a((Long) null);
		new f(this, type, subtype, note).start();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		if (e) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			a(0, com.testin.agent.e.g.a(ex),
					"");
		}
		if (a_3 != null) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				a(e);
			}
			a_3.testinUncaughtException();
		} else {
			if (c_3 != null) {
				c_3.uncaughtException(thread, ex);
			}
		}
	}

}
