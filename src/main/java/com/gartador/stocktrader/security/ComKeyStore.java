package com.gartador.stocktrader.security;

/**
 * First half of the key and secret that protect the bundled databases' encrypted columns. Joined
 * with ComKeyProvider's half, the key is 16 bytes long, an AES-128 key.
 */
public class ComKeyStore {

	private static ComKeyStore instance;

	private final String comKey;
	private final String comSec;

	public static synchronized ComKeyStore getInstance() {
		if (instance == null) {
			instance = new ComKeyStore("0d37d262", "3107ba02");
		}

		return instance;
	}

	ComKeyStore(String comKey, String comSec) {
		this.comKey = comKey;
		this.comSec = comSec;
	}

	public final String getComKey() {
		return comKey;
	}

	public final String getComSec() {
		return comSec;
	}
}
