/*
 * Stores in Agent the wall-clock times of the latest activity resume and pause. Initializer
 * registers it for the whole app, and the other lifecycle callbacks do nothing.
 */
package com.testin.agent.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// 监听程序切换前后台: Agent.foregroundTime when the app came to the foreground, Agent.backgroundTime when it went to the background
class ForegroundListener implements Application.ActivityLifecycleCallbacks {
	@Override
	public void onActivityResumed(Activity activity) {
		Agent.foregroundTime = System.currentTimeMillis();
	}

	/**
	 * Runs on every pause, including when one activity hands over to another, so it is followed by
	 * a fresh foregroundTime when the next activity resumes.
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		Agent.backgroundTime = System.currentTimeMillis();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
