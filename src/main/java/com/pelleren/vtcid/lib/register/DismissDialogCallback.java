/*
 * Closes the registration progress dialog when CheckAccountTask's delayed message with code 1
 * arrives, and ignores any other code.
 */
package com.pelleren.vtcid.lib.register;

import android.os.Handler;
import android.os.Message;

import com.pelleren.vtcid.lib.util.Util;

final class DismissDialogCallback implements Handler.Callback {
    private RegisterFragment owner;

    DismissDialogCallback(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Util.dissMisDialog(this.owner.progressDialog);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
