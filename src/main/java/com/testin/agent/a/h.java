package com.testin.agent.a;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.testin.agent.TestinAgentConfig;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class h extends Application {

	public static Context b = null;

	public static TestinAgentConfig a;
	public static long c = 0L;
	public static long d = 0L;
	public static boolean e_3 = false;
	public static boolean f_3 = false;
	public static com.testin.agent.c.d g_3 = new com.testin.agent.c.d();
	public static l h_2 = new l();
	public static com.testin.agent.a.a i = new com.testin.agent.a.a();

	public static Long j = null;
	public static Long k = null;

	private static h n = null;
	private String m;
	public Set l = new HashSet();

	private h() {
		super();
		f_3 = true;
	}

	public static synchronized h a() {
		if (n == null) {
			n = new h();
		}
		return n;
	}

	private void c() {

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		localIntentFilter.setPriority(1000);
		b.registerReceiver(new a(),
				localIntentFilter);
	}
	
	public void b() {
		if (h_2 == null) {
			h_2 = new l();
		}
		if (i == null) {
			i = new com.testin.agent.a.a();
		}

		if(b != null){
			com.testin.agent.e.g.a((Long) null);
			com.testin.agent.c.f.a(b);
			com.testin.agent.e.e.a(b);
			c();
		}
		
		new i(this).start();
	}

	
	class a extends BroadcastReceiver {

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			if (paramIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				ConnectivityManager connMgr = (ConnectivityManager) h.this
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				String str;
				if ((networkInfo != null) && (networkInfo.isAvailable())) {
					str = networkInfo.getTypeName() + "-"
							+ networkInfo.getSubtypeName();
				} else {
					str = "UNCONNECTED";
				}

				if (TextUtils.equals(str, h.this.m))
					return;
				h.this.m = str;
			}
		}
	}
	
}
