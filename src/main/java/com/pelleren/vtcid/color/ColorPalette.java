/*
 * Named colour ints for the VTC ID screens: three parsed from hex strings and two taken from
 * VTCidStyle.
 */
package com.pelleren.vtcid.color;

import android.graphics.Color;

import com.pelleren.vtcid.lib.common.VTCidStyle;

public final class ColorPalette {
	public static final int neutralGray = Color.parseColor("#E1E1E1");
	public static final int brightBlue = Color.parseColor("#00C4EE");
	public static final int deepBlue = VTCidStyle.DARK_BLUE;
	public static final int accentOrange = Color.parseColor("#F7941D");
	public static final int skyBlue = VTCidStyle.BLUE;
}
