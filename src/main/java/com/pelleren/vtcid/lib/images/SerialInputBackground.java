/*
 * Provides one Drawable, decoded once from the embedded base64 string when the class initializes.
 */
package com.pelleren.vtcid.lib.images;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.ui.VtcidViewFactory;

// placeholder image (the art is missing): a cream rectangle
public final class SerialInputBackground {

	/**
	 * Static, so all users share this single instance.
	 */
	public static Drawable drawable = VtcidViewFactory.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAU0lEQVR4Xu3PoQ0AIBDAQPbfki1wj2eBC0nFmbquOXt+tt7wmwa0BrQGtAa0BrQGtAa0BrQGtAa0BrQGtAa0BrQGtAa0BrQGtAa0BrQGtAa0BrQLmUCQ/9E/0HcAAAAASUVORK5CYII=");
}
