/*
 * Handles the Facebook web invite dialog's result, always dismissing the wait dialog first. On an
 * error, or when the result has no "request" entry, it shows a toast and finishes the activity. On
 * success it copies the static Facebook token and id into the current VTCid account, reports the
 * result bundle as JSON with code 18 and finishes the activity.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;

final class InviteCompleteListener implements WebDialog.OnCompleteListener {
	private VTCLoginFacebookActivity activity;

	InviteCompleteListener(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final void onComplete(Bundle values, FacebookException error) {
		activity.dismissDialog();
		if (error != null) {
			error.printStackTrace();
			// A user cancel is printed like any other error but gets its own message.
			if (error instanceof FacebookOperationCanceledException) {
				Toast.makeText(activity.getApplicationContext(), "Hủy mời", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), "Invite Error", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else {
			final String string = values.getString("request");
			String result = activity.bundleToJson(values);
			if (string != null) {
				if (VTCid.getInstance().getAccount() != null) {
					VTCid.getInstance().getAccount().setTokenFb(VTCLoginFacebookActivity.fbToken);
					VTCid.getInstance().getAccount().setIdFb(VTCLoginFacebookActivity.partnerAccountId);
					VTCid.getInstance().getAccount().setEmailFb("");
				}
				Toast.makeText(activity.getApplicationContext(), "Mời thành công",Toast.LENGTH_SHORT).show();
				IVTCid ivtCid = VTCid.getInstance().getIVTCid();
				if (ivtCid != null) {
					ivtCid.requestResult(18,Activity.RESULT_OK, result);
				}
				activity.finish();
				// With loginType 0, the VTCidActivity held in its static instance field is
				// finished too.
				if (activity.loginType == 0) {
					VTCidActivity.instance.finish();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "Hủy mời bạn bè",Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}
}
