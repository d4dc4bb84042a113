/*
 * Handler callback that, for a message whose what is 1, dismisses the login activity's progress
 * dialog and then finishes its host activity, ignoring any exception. Returning false lets the
 * Handler's own handleMessage run after it for every message.
 */
package com.pelleren.vtcid.lib.openid;

import android.os.Handler;
import android.os.Message;

final class DismissHandler implements Handler.Callback {
    private VTCLoginGooglePlusActivity activity;

    DismissHandler(VTCLoginGooglePlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            try {
                activity.progressDialog.dismiss();
                activity.hostActivity.finish();
            } catch (Exception e) {
            }
        }
        return false;
    }
}
