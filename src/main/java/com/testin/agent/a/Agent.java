/*
 * An Application subclass used as a lazily created singleton, with static context, config and
 * timing fields that other agent code reads. start() recreates the helper objects if they were
 * cleared. When a context has been set, it resets the last report time, starts a session, logs app
 * info and registers a connectivity receiver. In every case it then starts an
 * ExceptionUploadThread. The receiver stores the current network as type-subtype or UNCONNECTED,
 * and returns early when a broadcast repeats the stored state.
 */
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
import com.testin.agent.c.Session;
import com.testin.agent.e.AppInfo;
import com.testin.agent.e.Utils;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class Agent extends Application {

	/**
	 * Must be set before start(), or the session, app-info and receiver steps are skipped.
	 */
	public static Context context = null;

	public static TestinAgentConfig config;
	public static long foregroundTime = 0L;
	public static long backgroundTime = 0L;
	public static boolean initialized = false;
	public static boolean created = false;
	public static com.testin.agent.c.d g_3 = new com.testin.agent.c.d();
	public static l h_2 = new l();
	public static com.testin.agent.a.a i = new com.testin.agent.a.a();

	public static Long sessionStart = null;
	public static Long lastReportTime = null;

	private static Agent instance = null;
	private String networkState;
	public Set l = new HashSet();

	private Agent() {
		super();
		created = true;
	}

	/**
	 * Synchronized so that callers on different threads share a single instance.
	 */
	public static synchronized Agent getInstance() {
		if (instance == null) {
			instance = new Agent();
		}
		return instance;
	}

	private void registerNetworkReceiver() {

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// A high priority places this receiver early among receivers of the same broadcast.
		localIntentFilter.setPriority(1000);
		context.registerReceiver(new NetworkReceiver(),
				localIntentFilter);
	}
	
	public void start() {
		if (h_2 == null) {
			h_2 = new l();
		}
		if (i == null) {
			i = new com.testin.agent.a.a();
		}

		if(context != null){
			Utils.setLastReportTime(null);
			Session.start(context);
			AppInfo.log(context);
			registerNetworkReceiver();
		}
		
		new ExceptionUploadThread(this).start();
	}

	
	class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// The check limits handling to connectivity changes, the only action the filter adds.
			if (paramIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				ConnectivityManager connMgr = (ConnectivityManager) Agent.this
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				String str;
				if ((networkInfo != null) && (networkInfo.isAvailable())) {
					str = networkInfo.getTypeName() + "-"
							+ networkInfo.getSubtypeName();
				} else {
					str = "UNCONNECTED";
				}

				// TextUtils.equals is null-safe, and since networkState starts null, the first
				// broadcast is always stored.
				if (TextUtils.equals(str, Agent.this.networkState))
					return;
				Agent.this.networkState = str;
			}
		}
	}
	
}
