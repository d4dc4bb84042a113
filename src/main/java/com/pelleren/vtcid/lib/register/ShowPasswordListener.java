/*
 * Switches both password fields between masked and plain text when the show-password box changes,
 * so the two fields share one visibility state.
 */
package com.pelleren.vtcid.lib.register;

import android.graphics.Typeface;
import android.text.InputType;
import android.widget.CompoundButton;

final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    private RegisterFragment owner;

    ShowPasswordListener(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the fields use the visible-password variation, which shows the text while
        // keeping them password-type fields.
        if (isChecked) {
            this.owner.ui.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Setting the input type can switch a field to a monospace face, so the default
            // typeface is set again after each change.
            this.owner.ui.passwordField.setTypeface(Typeface.DEFAULT);
            this.owner.ui.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.owner.ui.confirmField.setTypeface(Typeface.DEFAULT);
            return;
        }
        this.owner.ui.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.owner.ui.passwordField.setTypeface(Typeface.DEFAULT);
        this.owner.ui.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.owner.ui.confirmField.setTypeface(Typeface.DEFAULT);
    }
}
