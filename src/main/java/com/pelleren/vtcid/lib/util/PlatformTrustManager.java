/*
 * Delegates client and server certificate checks to the default X509 trust manager built from the
 * platform trust store, after printing the first certificate's subject to standard error. A new
 * default manager is created on every check, so nothing is cached between connections.
 */
package com.pelleren.vtcid.lib.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TrustManager that hands each certificate to the platform's own trust manager:
 * an expired, not-yet-valid or untrusted certificate is refused.
 */
final class PlatformTrustManager implements X509TrustManager {
    private static X509TrustManager platform() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Wrapping the lookup failure lets it leave through the check methods' declared
            // CertificateException, so the certificate is refused rather than accepted.
            throw new CertificateException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        System.err.println("UNKNOWN CLIENT CERTIFICATE: " + certificates[0].getSubjectDN());
        platform().checkClientTrusted(certificates, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        System.err.println("UNKNOWN SERVER CERTIFICATE: " + certificates[0].getSubjectDN());
        platform().checkServerTrusted(certificates, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
