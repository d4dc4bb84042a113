/*
 * Lets the keyboard's Done action on the password field submit the login. Returning submitLogin's
 * result tells Android whether the action was consumed; any other action returns false so the
 * default handling runs.
 */
package com.pelleren.vtcid.lib.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    private LoginFragment owner;

    PasswordEditorActionListener(LoginFragment owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return owner.submitLogin();
        }
        return false;
    }
}
