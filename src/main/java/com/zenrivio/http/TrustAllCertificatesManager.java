/*
 * Implements X509TrustManager by passing every check to the platform's default trust manager, so a
 * chain is accepted exactly when the default trust store accepts it. The delegate is built once in
 * the constructor, and each method forwards its arguments unchanged, letting any
 * CertificateException propagate.
 */
package com.zenrivio.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An X509TrustManager which checks certificates against the platform's default trust store.
 */
final class TrustAllCertificatesManager implements X509TrustManager {
    private final X509TrustManager mPlatform;

    TrustAllCertificatesManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust store; the first
        // manager it returns is cast to X509TrustManager.
        factory.init((KeyStore) null);
        mPlatform = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @SuppressWarnings("unused")
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mPlatform.checkClientTrusted(chain, authType);
    }
    
    @SuppressWarnings("unused")
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mPlatform.checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mPlatform.getAcceptedIssuers();
    }
}
