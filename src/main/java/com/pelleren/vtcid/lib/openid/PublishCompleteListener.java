/*
 * Handles the web feed dialog's result and finishes the activity in each case. An error is only
 * logged, and a missing post_id is treated as a cancel with a toast. A post id forwards the bundle
 * as JSON with code 20 to the VTCid callback.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;

final class PublishCompleteListener implements WebDialog.OnCompleteListener {
	
	private VTCLoginFacebookActivity activity;
	
	PublishCompleteListener(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final void onComplete(Bundle values, FacebookException error) {
		if (error != null) {
			if (error.getMessage() != null) {
				Log.e("Publish facebook", error.getMessage());
			}
		} else {
			String extractResult = activity.bundleToJson(values);
			final String postId = values.getString("post_id");
			// TextUtils.isEmpty covers both a missing key and an empty string.
			if (TextUtils.isEmpty(postId)) {
				Toast.makeText(activity.hostActivity, "Cancel",Toast.LENGTH_SHORT).show();
			} else {
				IVTCid ivtCid = VTCid.getInstance().getIVTCid();
				if (ivtCid != null) {
					ivtCid.requestResult(20, Activity.RESULT_OK, extractResult);
				}
			}		
		}
		activity.finish();
	}
}
