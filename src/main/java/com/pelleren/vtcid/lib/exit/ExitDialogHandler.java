/*
 * Closes a shared exit dialog and finishes the activity, either when that dialog is cancelled or
 * when execute() runs as an ActionCallback.
 */
package com.pelleren.vtcid.lib.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.pelleren.vtcid.lib.ActionCallback;

public final class ExitDialogHandler implements DialogInterface.OnCancelListener, ActionCallback {

	public static ExitDialogHandler instance = null;

	/**
	 * This field is static, so each new handler replaces the dialog that every handler sees.
	 */
	private static Dialog dialog = null;

	private final Activity activity;

	public ExitDialogHandler(final Activity activity, final Dialog dialog) {
		this.activity = activity;
		ExitDialogHandler.dialog = dialog;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		try {
			ExitDialogHandler.dialog.dismiss();
			activity.finish();
			ExitDialogHandler.dialog = null;
		} catch (final Exception e) {
		}
	}

	@Override
	public void execute() {
		try {
			// Once the dialog has been set to null, a later call throws at dismiss and the
			// exception is swallowed, so finish() is not reached again.
			ExitDialogHandler.dialog.dismiss();
			ExitDialogHandler.dialog = null;
			activity.finish();
		} catch (final Exception e) {
		}
	}

}
