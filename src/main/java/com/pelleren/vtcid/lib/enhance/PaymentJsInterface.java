/*
 * Declares no methods and keeps neither constructor argument.
 */
package com.pelleren.vtcid.lib.enhance;

import android.content.Context;

public final class PaymentJsInterface {

	PaymentJsInterface(final PaymentDialog paymentDialog, final Context context) {
	}
}
