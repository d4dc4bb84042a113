package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// blank placeholder image
public final class SearchIcon {

	public static Drawable image = VtcidViewFactory.decodeBase64Drawable("");
}
