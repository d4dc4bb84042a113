/*
 * Re-validates the password field after each edit through the fragment's shared PasswordValidator.
 * The validator's error text, parsed as HTML, is shown in the message line; the confirmation field
 * has a matching watcher.
 */
package com.pelleren.vtcid.lib.register;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {
    private RegisterFragment owner;

    PasswordWatcher(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.validator.validatePassword(this.owner.ui.passwordField.getText().toString());
        this.owner.ui.messageView.setText(Html.fromHtml(this.owner.validator.getErrorMessage()));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
