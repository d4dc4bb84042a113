package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a blue rectangle behind the white text
public final class PayButtonBackground {

	public static Drawable image = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PsQkAIADAMPFpr/M23X2gCBmydOuYa5+fjTf8xkDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQM1AzUDNQO0CWRPeHgRswZEAAAAASUVORK5CYII=");
}
