/*
 * Dialog click handler that, only when finishOnClick is true, dismisses the dialog and finishes
 * the screen behind it; the context must then be an Activity, because it is cast to one.
 */
package com.pelleren.vtcid.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	private final boolean finishOnClick;
	private final Context context;

	DismissDialogListener(boolean finishOnClick, Context context) {
		this.finishOnClick = finishOnClick;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (finishOnClick) {
			dialog.dismiss();
			((Activity)context).finish();
		}
	}
}
