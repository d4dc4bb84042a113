/*
 * Copies the remember checkbox state into owner.rememberPass on each click; LoginResultHandler
 * later saves that value as remember_pass.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

final class RememberCheckListener implements android.view.View.OnClickListener {
    private LoginFragment owner;

    RememberCheckListener(LoginFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.rememberPass = owner.views.rememberCheckBox.isChecked();
    }
}
