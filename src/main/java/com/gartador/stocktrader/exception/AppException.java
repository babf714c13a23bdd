package com.gartador.stocktrader.exception;

/**
 * Thrown where the application meets data it cannot use.
 */
public final class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}
}
