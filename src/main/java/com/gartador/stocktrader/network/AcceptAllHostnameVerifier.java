/*
 * Hostname check whose verify returns true for every hostname and session it receives, keeping a
 * reference to the creating manager.
 */
package com.gartador.stocktrader.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier{
	final HttpClientManager clientManager;

	AcceptAllHostnameVerifier(HttpClientManager manager) {
		clientManager = manager;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
