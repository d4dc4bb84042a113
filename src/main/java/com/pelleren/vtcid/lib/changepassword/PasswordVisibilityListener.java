/*
 * Switches the fragment's current, new and confirmation password boxes between showing and masking
 * their text, following the show-password checkbox. When checked, all three use the
 * visible-password variation. When unchecked, all three go back to the masked password variation.
 */
package com.pelleren.vtcid.lib.changepassword;

import android.graphics.Typeface;
import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private ChangePasswordFragment fragment;

    PasswordVisibilityListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            // The typeface is reset after every setInputType call so all three boxes keep the
            // default font in both states.
            this.fragment.views.currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.fragment.views.currentPasswordInput.setTypeface(Typeface.DEFAULT);
            this.fragment.views.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.fragment.views.newPasswordInput.setTypeface(Typeface.DEFAULT);
            this.fragment.views.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.fragment.views.confirmPasswordInput.setTypeface(Typeface.DEFAULT);
            return;
        }
        // The unchecked path mirrors the checked one, with the masked variation applied to the
        // same three boxes in the same order.
        this.fragment.views.currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.fragment.views.currentPasswordInput.setTypeface(Typeface.DEFAULT);
        this.fragment.views.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.fragment.views.newPasswordInput.setTypeface(Typeface.DEFAULT);
        this.fragment.views.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.fragment.views.confirmPasswordInput.setTypeface(Typeface.DEFAULT);
    }
}
