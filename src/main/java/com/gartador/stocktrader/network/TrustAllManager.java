package com.gartador.stocktrader.network;

import javax.net.ssl.X509TrustManager;

/**
 * Neither check method throws, so no certificate chain is rejected. getAcceptedIssuers returns
 * null, not an empty array.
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
                    String authType) {
    }
    @Override
    public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
