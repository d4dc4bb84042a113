/*
 * Session callback that only writes the session's string form to the debug log; the activity
 * passed in is not kept.
 */
package com.pelleren.vtcid.lib.openid;

import com.facebook.Session;
import com.facebook.SessionState;
import com.pelleren.vtcid.lib.util.ALog;

final class SessionStatusLogger implements Session.StatusCallback {
	SessionStatusLogger(VTCLoginFacebookActivity activity) {
		
	}
	public final void call(Session session, SessionState state, Exception e) {
		ALog.d(VTCLoginFacebookActivity.TAG, session.toString());
	}
}
