// Stand-in for Facebook's activity helper (see FacebookDialog). Native dialogs need the Facebook
// app, which this host does not have, so there is never a pending dialog call to complete.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
    }
}
