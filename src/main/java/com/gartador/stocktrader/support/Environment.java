/*
 * Declares four named environment constants, carrying no fields or behavior.
 */
package com.gartador.stocktrader.support;

public enum Environment {
	PRODUCTION,
	UAT,
	INHOUSE,
	INHOUSE_EXTERNAL
}
