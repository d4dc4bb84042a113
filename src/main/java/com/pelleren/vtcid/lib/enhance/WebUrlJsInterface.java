/*
 * Declares no methods and keeps neither constructor argument.
 */
package com.pelleren.vtcid.lib.enhance;

import android.content.Context;

public final class WebUrlJsInterface {

	WebUrlJsInterface(final WebUrlDialog webUrlDialog, final Context context) {
	}
}
