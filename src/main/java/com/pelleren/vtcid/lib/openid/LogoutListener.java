/*
 * Logout listener for the Facebook helper; only a successful logout leaves a trace, in the debug
 * log, and other outcomes are ignored.
 */
package com.pelleren.vtcid.lib.openid;

import com.pelleren.vtcid.lib.util.ALog;
import com.vtc.fb.listeners.OnLogoutListener;

final class LogoutListener implements OnLogoutListener {
	public final void onThinking() {
	}

	public final void onException(Throwable exception) {
	}

	public final void onFail(String reason) {
	}

	public final void onLogout() {
		ALog.d("logout fb", "success");
	}
}
