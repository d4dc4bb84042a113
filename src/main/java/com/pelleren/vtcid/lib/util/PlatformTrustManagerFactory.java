/*
 * Service-provider factory that hands out one shared PlatformTrustManager. Both init variants
 * ignore their arguments, so a key store or parameters passed in through a TrustManagerFactory
 * have no effect.
 */
package com.pelleren.vtcid.lib.util;

import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

/**
 * Factory do tao TrustManager, TrustManager dung de chung thuc
 * certification cua ben kia.
 * @see PlatformTrustManager
 */
public final class PlatformTrustManagerFactory extends TrustManagerFactorySpi {
	private static final TrustManager trustManager = new PlatformTrustManager();

	public static TrustManager[] trustManagers() {
		// A new array on each call keeps one caller from replacing the shared entry that others
		// receive.
		return new TrustManager[] {trustManager};
	}

	@Override
	protected final TrustManager[] engineGetTrustManagers() {
		return trustManagers();
	}

	@Override
	protected final void engineInit(KeyStore keyStore) {}

	@Override
	protected final void engineInit(ManagerFactoryParameters factoryParameters) {}
}
