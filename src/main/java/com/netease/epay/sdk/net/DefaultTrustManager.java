/*
 * Checks server certificate chains against the platform's default trust managers, after some basic
 * argument checks. The chain is accepted only when every default X509 trust manager accepts it.
 */
package com.netease.epay.sdk.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A null or empty chain raises IllegalArgumentException, not CertificateException, so
        // callers that catch only CertificateException will not catch it.
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        } else if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        } else if (authType == null) {
            // Only a null authType is rejected here, whatever the message text says.
            throw new CertificateException("checkServerTrusted: AuthType is not RSA");
        } else {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trust store.
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                int count = trustManagers.length;

                // Every returned manager must accept the chain, and the first one that throws
                // stops the loop.
                for (int i = 0; i < count; ++i) {
                    TrustManager trustManager = trustManagers[i];
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }

            } catch (Exception e) {
                // Any failure, including a cast or a factory error, is rethrown wrapped in
                // CertificateException.
                throw new CertificateException(e);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
