/*
 * Forwards submit-button clicks to ChangePasswordFragment.submitChange, passing the clicked view
 * for its window token and ignoring the returned boolean.
 */
package com.pelleren.vtcid.lib.changepassword;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private ChangePasswordFragment fragment;

    SubmitClickListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.submitChange(view);
    }
}
