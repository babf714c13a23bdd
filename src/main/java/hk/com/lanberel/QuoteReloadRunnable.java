/*
 * Stores a stock code once and, on each run, builds an intent with the reload action and that
 * code, then broadcasts it globally.
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

/**
 * Broadcasts a quote reload for a stock code.
 */
final class QuoteReloadRunnable implements Runnable {
	/**
	 * Immutable, so the broadcast content never changes between runs.
	 */
	private final String stockCode;
	QuoteReloadRunnable(TradeWrapper tradeWrapper, String stockCode) {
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
