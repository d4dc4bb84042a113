/*
 * Enumerates two SDK identifiers, SINA and G17, as constants.
 */
package com.fentavo.nss.sdk;

public enum SDKMacro {
	SINA,
	G17
}
