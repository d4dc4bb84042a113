/*
 * Calls execute() on the ActionCallback given at construction each time the attached view is
 * clicked. The callback is final and cannot be swapped afterwards.
 */
package com.pelleren.vtcid.lib.common;

import android.view.View;

import com.pelleren.vtcid.lib.ActionCallback;

final class DialogCloseListener implements View.OnClickListener {
    private final ActionCallback dialog;

    DialogCloseListener(final ActionCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.execute();
    }
}
