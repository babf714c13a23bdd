/*
 * Captures a stock code and, whenever run, sends a global broadcast with the quote reload action
 * carrying that code as its extra.
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class QuoteDelayedReloadRunnable implements Runnable {
	/**
	 * Fixed at construction, so every run broadcasts the same code.
	 */
	private final String stockCode;
	QuoteDelayedReloadRunnable(TradeWrapper tradeWrapper, String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra(
				"AYQuoteReload",
				"AYStockCode",
				stockCode));
	}
}
