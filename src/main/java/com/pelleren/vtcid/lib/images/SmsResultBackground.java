package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a pale green rectangle behind the black text
public final class SmsResultBackground {

	public static Drawable image = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PoQ0AIADAMP6/FA5Ag+eBhaSiZm5j7nV+Nt7wGwM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1A7ULVWXu8D7X6o4AAAAASUVORK5CYII=");
}
