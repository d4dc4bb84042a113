/*
 * Empty marker class whose only shown use is as an ignored constructor argument of
 * ConfirmClickListener.
 */
package com.pelleren.vtcid.lib.login;

public final class Reserved {
}
