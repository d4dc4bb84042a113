package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a light green rectangle behind the black text
public final class SmsButtonBackground {

	public static Drawable icon = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PMQ0AIADAMPwrAyPYgB8DC0mPPvs25l7nZ+MNvzFQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1C7V9on0nm/URcAAAAASUVORK5CYII=");
}
