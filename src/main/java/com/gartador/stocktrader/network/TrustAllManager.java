/*
 * Server chain validation is handed off on each call to the default trust store, so the result
 * follows the device's installed root certificates.
 */
package com.gartador.stocktrader.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * checkClientTrusted accepts every chain. checkServerTrusted checks the server's chain with the
 * platform's default trust managers. getAcceptedIssuers returns null, not an empty array.
 */
final class TrustAllManager implements X509TrustManager {

    final HttpClientManager clientManager;

	TrustAllManager(HttpClientManager manager) {
		clientManager = manager;
	}

    @Override
    public final void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                    String authType) {
    }
    @Override
    public final void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                    String authType) throws CertificateException {
        try {
            // A new factory is built and initialized on every check, so nothing is cached between
            // handshakes.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Init with a null KeyStore selects the platform default trust store; only the first
            // trust manager it yields is used, cast to X509TrustManager, and its
            // CertificateException reaches the caller unchanged.
            factory.init((KeyStore) null);
            ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup or keystore failures are wrapped so callers handle one checked exception
            // type.
            throw new CertificateException(e);
        }
    }
    @Override
    public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
