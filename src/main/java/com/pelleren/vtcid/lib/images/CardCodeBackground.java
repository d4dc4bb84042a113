package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a light blue rectangle
public final class CardCodeBackground {

	public static Drawable drawable = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PoQ0AIADAMP5/kw/wBDwPLCQVNXMbc+3zs/GG3xioGagZqBmoGagZqBmoGagZqBmoGagZqBmoGagZqBmoGagZqBmoGagZqBmoGahdPONa/3uGDMYAAAAASUVORK5CYII=");
}
