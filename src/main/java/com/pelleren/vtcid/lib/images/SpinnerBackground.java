package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a light green rectangle
public final class SpinnerBackground {

	public static Drawable drawable = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PoQ0AIADAMP7/FInDgeeBhaSiZm5j7Xl+Nt7wGwM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1A7ULbvJa/1g97MQAAAAASUVORK5CYII=");
}
