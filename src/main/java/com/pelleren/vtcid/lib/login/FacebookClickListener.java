/*
 * Click listener that sends every tap to the owning LoginFragment's startFacebookLogin, whichever
 * view was clicked.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

final class FacebookClickListener implements android.view.View.OnClickListener {
    private LoginFragment owner;

    FacebookClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.startFacebookLogin();
    }
}
