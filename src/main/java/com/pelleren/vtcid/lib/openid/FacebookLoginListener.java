/*
 * Receives the outcome of the SimpleFacebook login started by VTCLoginFacebookActivity and reports
 * it through the activity's resultReporter: failures as code 3 with result 0, and success as code
 * 2 with result -1 and "success". On login it compares the session's granted permissions with
 * readPermissions. If any is missing and the session is open, it asks for them, and a
 * PermissionStatusCallback reports once the session updates.
 */
package com.pelleren.vtcid.lib.openid;

import com.facebook.Session;
import com.pelleren.vtcid.lib.util.ALog;
import com.vtc.fb.Permission;
import com.vtc.fb.listeners.OnLoginListener;

import java.util.List;

// dang nhap facebook
final class FacebookLoginListener implements OnLoginListener {

	VTCLoginFacebookActivity activity;

	FacebookLoginListener(final VTCLoginFacebookActivity act) {
		activity = act;
	}

	@Override
	public void onException(final Throwable ex) {
		activity.resultReporter.handleResult(3, 0, "" + ex);
		ALog.d("onException loginfacebook", "" + ex);
	}

	@Override
	public void onFail(final String msg) {
		activity.resultReporter.handleResult(3, 0, "" + msg);
		ALog.d("onFail loginfacebook", msg);
	}

	@Override
	public void onLogin() {
		final List<String> permissions = VTCLoginFacebookActivity.simpleFacebook.getSession().getPermissions();
		// kiem tra quyen co khong
		if (!VTCLoginFacebookActivity.hasAllPermissions(activity, VTCLoginFacebookActivity.readPermissions, permissions)) {
			final Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				final Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						activity, VTCLoginFacebookActivity.readPermissions);
				session.requestNewPublishPermissions(newPermissionsRequest);
				// PermissionStatusCallback reaches the activity through this listener's activity
				// field.
				session.addCallback(new PermissionStatusCallback(this));
			}
		} else {
			activity.resultReporter.handleResult(2, -1, "success");
		}
	}

	@Override
	public void onNotAcceptingPermissions(Permission.Type type) {
	}

	@Override
	public void onThinking() {
	}



}
