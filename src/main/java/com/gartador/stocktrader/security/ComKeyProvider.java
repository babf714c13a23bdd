package com.gartador.stocktrader.security;

/**
 * Second half of the key and secret that protect the bundled databases' encrypted columns; see
 * ComKeyStore.
 */
public final class ComKeyProvider extends ComKeyStore {

	private static ComKeyProvider instance;

	public static synchronized ComKeyProvider getInstance() {
		if (instance == null) {
			instance = new ComKeyProvider();
		}

		return instance;
	}

	private ComKeyProvider() {
		super("9143cc77", "68009d7c");
	}
}
