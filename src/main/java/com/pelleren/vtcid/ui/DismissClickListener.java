/*
 * Dismisses the given dialog on any click; the view factory argument is accepted but not stored.
 */
package com.pelleren.vtcid.ui;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

  private final Dialog dialog;

  DismissClickListener(VtcidViewFactory viewFactory, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    this.dialog.dismiss();
  }
}
