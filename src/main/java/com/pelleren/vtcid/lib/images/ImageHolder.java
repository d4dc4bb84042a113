/*
 * Holds one shared placeholder drawable, decoded once by VtcidViewFactory when the class is first
 * loaded and then reused by every caller.
 */
package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class ImageHolder {

	public static Drawable placeholderDrawable = VtcidViewFactory.decodeBase64Drawable("");
}
