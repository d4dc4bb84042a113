/*
 * Forwards every Facebook session state change to VTCLoginFacebookActivity.onSessionStateChange,
 * then dismisses the wait dialog, so the dialog closes after each transition whatever its outcome.
 */
package com.pelleren.vtcid.lib.openid;

import com.facebook.Session;
import com.facebook.SessionState;
import com.pelleren.vtcid.lib.util.ALog;

final class SessionStatusCallback implements Session.StatusCallback {
	private VTCLoginFacebookActivity activity;
	
	SessionStatusCallback(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}
	public final void call(Session session, SessionState state, Exception exception) {
		VTCLoginFacebookActivity.onSessionStateChange(activity, session, state, exception);
		ALog.d("call", "yessss");
		activity.dismissDialog();
	}
}
