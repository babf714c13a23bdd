/*
 * Quote feed modes, each with an integer code.
 */
package com.gartador.stocktrader.support;

public enum QuoteMode {

	Delay(1),
	RealTime(0);

	private Integer value;

	QuoteMode(Integer value) {
		this.value = value;
	}

	public final Integer getValue() {
		return value;
	}

}
