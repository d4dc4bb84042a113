package com.pelleren.vtcid.lib.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.pelleren.vtcid.lib.ActionCallback;

public final class ExitDialogHandler implements DialogInterface.OnCancelListener, ActionCallback {

	public static ExitDialogHandler instance = null;

	private static Dialog dialog = null;

	@Override
	public void onCancel(final DialogInterface dialog) {
		try {
			ExitDialogHandler.dialog.dismiss();
			// No activity is held here, so this call always throws and is swallowed below.
			((Activity) null).finish();
			ExitDialogHandler.dialog = null;
		} catch (final Exception e) {
		}
	}

	@Override
	public void execute2() {
		try {
			ExitDialogHandler.dialog.dismiss();
			ExitDialogHandler.dialog = null;
			// No activity is held here, so this call always throws and is swallowed below.
			((Activity) null).finish();
		} catch (final Exception e) {
		}
	}

}
