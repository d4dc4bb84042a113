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

	public final void handleResult(final int status, int requestCode, final String data) {
		if (requestCode == Activity.RESULT_CANCELED) {
			Toast.makeText(activity, "Login facebook fail", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}

		switch (status) {
		case 2:
			activity.accessToken = SimpleFacebook.getInstance().getSession().getAccessToken();

			if (activity.loginMode == 2) {		
				VTCLoginFacebookActivity.performLogin(activity, activity.username, activity.password, activity.otp, activity.deviceInfo);
			} else {
				VTCLoginFacebookActivity.openFacebookLogin(activity);
			}
			break;
		case 3:
			if (activity.accessToken.equals("") || activity.facebookId.equals("")) {
				activity.dismissProgress();
				VTCLoginFacebookActivity.notifyLoginFailed(activity, data);
				activity.finish();
				break;
			}
			
			if (activity.loginMode == 1) {
				VTCLoginFacebookActivity.finishFacebookLogin(activity);
			} else {
				if (activity.associateMode == 1 && activity.associateInfo != null) {				
					final String requestData = VtcidViewFactory.buildFacebookAssociateRequest(VTCid.gameId, 67, activity.associateId, activity.associateInfo, 3, "", activity.facebookId, 1, VTCid.environment, "android");
					ALog.d("associateFacebook", requestData);
					LinkFacebookTask linkFacebook = new LinkFacebookTask(activity);
		            linkFacebook.execute(new String[] {requestData});
				} else {
					activity.startAssociation();
				}
			}
			break;
		}
	}
}
