package com.gartador.stocktrader.support;

public enum Environment2 {
	PRODUCTION,
	UAT,
	INHOUSE,
	INHOUSE_EXTERNAL
}
