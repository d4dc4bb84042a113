/*
 * Negative-button handler that only dismisses the confirmation dialog; the listener passed in is
 * not kept.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
	 DismissListener(ItemClickListener listener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
