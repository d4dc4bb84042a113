package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a light lavender rectangle
public final class SpinnerIcons {

	public static Drawable icon = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PoQ0AIADAMP5/FIXFgueBhaSiZm5jzX1+Nt7wGwM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1A7ULpYoS/+MYCzwAAAAASUVORK5CYII=");
}
