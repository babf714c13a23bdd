package com.gartador.stocktrader.ui.model;

/**
 * The exchange and stock code a chart is drawn for.
 */
public final class StockInfo {

	private String exchCode = "";
	private String stockCode = "";

	public StockInfo() {
	}

	public StockInfo(StockInfo other) {
		this.exchCode = other.exchCode;
		this.stockCode = other.stockCode;
	}

	public final void setExchCode(String exchCode) {
		this.exchCode = exchCode;
	}

	public final void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
}
