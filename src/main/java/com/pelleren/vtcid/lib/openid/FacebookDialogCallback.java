/*
 * Handles the result of a native Facebook share dialog. A completed dialog with a non-cancel
 * gesture is forwarded as JSON to the VTCid result callback with code 20. Anything else shows a
 * toast, and the activity is finished in every path.
 */
package com.pelleren.vtcid.lib.openid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.ALog;

final class FacebookDialogCallback implements FacebookDialog.Callback {
	private VTCLoginFacebookActivity activity;

	FacebookDialogCallback(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		if (FacebookDialog.getNativeDialogDidComplete(data)) {
			String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
			// A null gesture is treated like an explicit cancel, so only a named non-cancel
			// gesture counts as success.
			if (completionGesture == null || "cancel".equals(completionGesture)) {
				Toast.makeText(activity, "Cancel", Toast.LENGTH_SHORT).show();
			} else {
				VTCid.getInstance().getIVTCid().requestResult(20,Activity.RESULT_OK, activity.bundleToJson(data));
			}
		} else {
			Toast.makeText(activity, "Cancel", Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		ALog.d("", String.format("Error: %s", error.toString()));
		Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
