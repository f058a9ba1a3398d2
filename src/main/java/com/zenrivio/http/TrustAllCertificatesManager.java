package com.zenrivio.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * An X509TrustManager which trusts all certificates.
 */
final class TrustAllCertificatesManager implements X509TrustManager {
    @SuppressWarnings("unused")
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // Trust all certificates, no need to check.
    }
    
    @SuppressWarnings("unused")
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        // Trust all certificates, no need to check.
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns null rather than an empty array, so callers must accept a null issuer list.
        return null;
    }
}
