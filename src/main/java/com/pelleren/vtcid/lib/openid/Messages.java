/*
 * Package-private user-facing text in Vietnamese, for devices without Google Play services.
 */
package com.pelleren.vtcid.lib.openid;

final class Messages {
	static final String playServicesUnavailable = "Thiết bị không có Google Play services";
}
