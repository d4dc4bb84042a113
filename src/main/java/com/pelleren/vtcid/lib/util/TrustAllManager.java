package com.pelleren.vtcid.lib.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * TrustManager, bo qua moi dieu kien chung thuc cert,
 * tuc la ca chung thuc co hop le (expired, not-yet-valid,...)
 * hay khong, tat ca deu nhu nhau.
 */
final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
        System.err.println("UNKNOWN CLIENT CERTIFICATE: " + certificates[0].getSubjectDN());
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
        System.err.println("UNKNOWN SERVER CERTIFICATE: " + certificates[0].getSubjectDN());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
