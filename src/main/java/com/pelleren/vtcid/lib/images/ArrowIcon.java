package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// blank placeholder image
public final class ArrowIcon {

	public static Drawable rightIcon = VtcidViewFactory.decodeBase64Drawable("");
}
