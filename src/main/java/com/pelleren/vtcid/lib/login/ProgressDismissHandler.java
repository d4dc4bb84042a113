/*
 * Handler callback that dismisses the given progress dialog when a message with what equal to 1
 * arrives and ignores any failure to do so. It returns false, so the Handler's own handleMessage
 * still runs.
 */
package com.pelleren.vtcid.lib.login;

import android.app.ProgressDialog;
import android.os.Message;

final class ProgressDismissHandler implements android.os.Handler.Callback {
    private final ProgressDialog progressDialog;

    ProgressDismissHandler(LoginFragment owner, ProgressDialog dialog) {
        progressDialog = dialog;
    }

    public final boolean handleMessage(Message msg) {
        if(msg.what == 1)
        {
            try{
                progressDialog.dismiss();
            }catch(Exception e){}
        }
        return false;
    }
}
