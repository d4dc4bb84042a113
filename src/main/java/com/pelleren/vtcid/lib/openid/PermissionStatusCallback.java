/*
 * Reacts to the Facebook session after FacebookLoginListener requested more permissions. A token
 * update without error reports success through the activity's resultReporter, and every other
 * state closes the activity.
 */
package com.pelleren.vtcid.lib.openid;

import com.facebook.Session;
import com.facebook.SessionState;
import com.pelleren.vtcid.lib.util.ALog;

/**
 * Xin quyen doc thong tin tren facebook
 * 
 */
final class PermissionStatusCallback implements Session.StatusCallback {
	private FacebookLoginListener listener;

	PermissionStatusCallback(final FacebookLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void call(final Session session, final SessionState state, final Exception exception) {
		switch (state) {
		case OPENED_TOKEN_UPDATED:
			// With an exception this case has no break, so after logging it falls through and
			// finishes the activity.
			if (exception != null) {
				ALog.d(VTCLoginFacebookActivity.TAG, exception.getMessage());
			} else {
				listener.activity.resultReporter.handleResult(2, -1, "success");
				break;
			}
		case CLOSED_LOGIN_FAILED:
		case CLOSED:
		default:
			listener.activity.finish();
			break;
		}
	}

}
