/*
 * Receives the Facebook profile and stores its id and name in static fields of
 * VTCLoginFacebookActivity, where later steps read them. The next step depends on loginType: 1
 * loads invitable friends, and 3 reports code 19 to the login callback and closes both activities.
 * Any other value forwards id, token and name as JSON to resultReporter with status 3. Exceptions
 * and failures report status 3 with RESULT_CANCELED, which makes LoginResultHandler toast and
 * finish.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.ALog;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Profile;
import com.vtc.fb.listeners.OnProfileListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback extends OnProfileListener {
	private VTCLoginFacebookActivity activity;	

	ProfileCallback(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onComplete(final Object response) {
		Profile profile = (Profile) response;
		ALog.d(VTCLoginFacebookActivity.TAG, "session " + SimpleFacebook.getInstance().getSession());
		ALog.d(VTCLoginFacebookActivity.TAG, "email " + profile.getEmail());
		ALog.d(VTCLoginFacebookActivity.TAG, "id " + profile.getId());
		ALog.d(VTCLoginFacebookActivity.TAG, "name " + profile.getName());
		
		VTCLoginFacebookActivity.partnerAccountId = profile.getId();
		VTCLoginFacebookActivity.facebookName = profile.getName();
		
		if (activity.loginType == 1) {
			VTCLoginFacebookActivity.requestInvitableFriends(activity);
		} else if (activity.loginType == 3) {
			IVTCid ivtCid = VTCid.getInstance().getLoginCallback();
			if (ivtCid != null) {
				ivtCid.requestResult(19, Activity.RESULT_OK,"LOGIN SUCCESS");
			}
			activity.finish();
			VTCidActivity.instance.finish();
		} else {
			// Nothing is forwarded when resultReporter is absent or the profile id is empty, and
			// the activity is not finished here.
			if (activity.resultReporter != null && !VTCLoginFacebookActivity.partnerAccountId.equals("")) {				
				JSONObject jso = new JSONObject();
				
				// A JSONException here is only printed, so a partly filled object is still sent.
				try {
					jso.put("id", VTCLoginFacebookActivity.partnerAccountId);
					jso.put("email", "");
					jso.put("accessToken", VTCLoginFacebookActivity.fbToken);
					jso.put("name", VTCLoginFacebookActivity.facebookName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				ALog.d("typeUsed", ""+activity.loginType);
				activity.resultReporter.handleResult(3, Activity.RESULT_OK, jso.toString());
			}
		}
    }
	
	@Override
    public final void onException(Throwable arg0) {
    	activity.resultReporter.handleResult(3, Activity.RESULT_CANCELED, "");
    }
    
	@Override
    public final void onFail(String arg0) {
    	activity.resultReporter.handleResult(3, Activity.RESULT_CANCELED, "");
    }

	@Override
    public final void onThinking() {
    }
    
}
