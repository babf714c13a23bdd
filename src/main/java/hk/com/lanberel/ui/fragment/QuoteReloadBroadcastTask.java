/*
 * Runnable holding the product code, exchange code and name captured from a portfolio row click.
 * When run, it broadcasts "AYQuoteReload" through the global context with these values under
 * AYStockCode, AYExchangeCode and AYProductName. PortfolioFragment2 posts it 450 ms after the
 * click, so it runs last of the three tasks.
 */
package hk.com.lanberel.ui.fragment;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class QuoteReloadBroadcastTask implements Runnable {
    final PortfolioFragment2 fragment;
    private final String stockCode;
    private final String exchangeCode;
    private final String productName;

    QuoteReloadBroadcastTask(PortfolioFragment2 fragment, String stockCode, String exchangeCode, String productName) {
        this.fragment = fragment;
        this.stockCode = stockCode;
        this.exchangeCode = exchangeCode;
        this.productName = productName;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithTwoExtras("AYQuoteReload", "AYStockCode", this.stockCode, "AYExchangeCode", this.exchangeCode, "AYProductName", this.productName));
    }
}
