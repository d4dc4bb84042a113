/*
 * Closes the hosting activity when the logo view, which ChangePasswordFragment.onCreateView
 * registers this listener on, is clicked.
 */
package com.pelleren.vtcid.lib.changepassword;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    private ChangePasswordFragment fragment;

    FinishActivityListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.getActivity().finish();
    }
}
