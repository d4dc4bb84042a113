/*
 * Advances the Facebook login flow each time a step reports back, and toasts and finishes on any
 * RESULT_CANCELED whatever the status. Status 2 reads the session token, then either publishes a
 * feed when loginType is 2 or requests the profile. Status 3 arrives from ProfileCallback and
 * leads to friend invites, account linking or the plain Facebook account check.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.screen.LinkFacebookTask;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.ui.VtcidViewFactory;
import com.vtc.fb.SimpleFacebook;

final class LoginResultHandler {
	private VTCLoginFacebookActivity activity;
	
	LoginResultHandler(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final void handleResult(final int status, int resultCode, final String data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(activity, "Login facebook fail", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}

		switch (status) {
		case 2:
			activity.fbToken = SimpleFacebook.getInstance().getSession().getAccessToken();

			if (activity.loginType == 2) {		
				VTCLoginFacebookActivity.publishFeed(activity, activity.feedName, activity.feedDescription, activity.feedPicture, activity.feedLink);
			} else {
				VTCLoginFacebookActivity.requestProfile(activity);
			}
			break;
		case 3:
			// An empty static token or id means the profile step produced nothing usable, so the
			// raw data is reported as a failure.
			if (activity.fbToken.equals("") || activity.partnerAccountId.equals("")) {
				activity.dismissDialog();
				VTCLoginFacebookActivity.reportFailure(activity, data);
				activity.finish();
				break;
			}
			
			if (activity.loginType == 1) {
				VTCLoginFacebookActivity.requestInvitableFriends(activity);
			} else {
				// With associateFb 1 and a known userName, the Facebook id is linked to the
				// existing account by LinkFacebookTask instead of running the plain Facebook
				// account check.
				if (activity.associateFb == 1 && activity.userName != null) {				
					final String requestData = VtcidViewFactory.buildAccountLinkRequest(VTCid.partnerId, 67, activity.accountId, activity.userName, 3, "", activity.partnerAccountId, 1, VTCid.environment, "android");
					ALog.d("associateFacebook", requestData);
					LinkFacebookTask linkFacebook = new LinkFacebookTask(activity);
		            linkFacebook.execute(new String[] {requestData});
				} else {
					activity.checkFacebookAccount();
				}
			}
			break;
		}
	}
}
