/*
 * Click listener that sends every tap to the owning LoginFragment's submitLogin and ignores the
 * boolean it returns.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

final class LoginClickListener implements android.view.View.OnClickListener {
    private LoginFragment owner;

    LoginClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.submitLogin();
    }
}
