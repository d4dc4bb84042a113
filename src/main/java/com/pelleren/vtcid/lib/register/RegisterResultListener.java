/*
 * Receives RegisterTask's outcome and writes the returned message to the form's message line. This
 * happens only when errorCode is 0 and method is 2; every other combination is ignored.
 */
package com.pelleren.vtcid.lib.register;

import com.pelleren.vtcid.lib.IVTCid;

final class RegisterResultListener implements IVTCid {
    private RegisterFragment owner;

    RegisterResultListener(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void requestResult(int method, int errorCode, String errorMessage) {
        if (errorCode == 0) {
            switch (method) {
                case 2:
                    this.owner.ui.messageView.setText(errorMessage);
                    break;
                default:
                    break;
            }
        }
    }
}
