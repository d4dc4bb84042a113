/*
 * Closes the hosting activity when the header's arrow icon is tapped; RegisterLayout stores that
 * icon in its logo field.
 */
package com.pelleren.vtcid.lib.register;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private RegisterFragment owner;

    FinishClickListener(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getActivity().finish();
    }
}
