/*
 * Keeps one public static Placeholder reference, initially null, shared across the process.
 */
package com.pelleren.vtcid.lib.state;

public final class SessionHolder {
	public static Placeholder placeholder = null;
}
