/*
 * Runnable holding the product code, exchange code and name captured from a portfolio row click.
 * When run, it broadcasts "AYQuoteOrderAction" through the global context with these values under
 * AYStockCode, AYExchangeCode and AYProductName. It also passes "AYOrderActionEnabled" set to
 * "12". PortfolioFragment2 posts it 300 ms after the click.
 */
package hk.com.lanberel.ui.fragment;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class QuoteOrderBroadcastTask implements Runnable {
    final PortfolioFragment2 fragment;
    private final String stockCode;
    private final String exchangeCode;
    private final String productName;

    QuoteOrderBroadcastTask(PortfolioFragment2 fragment, String stockCode, String exchangeCode, String productName) {
        this.fragment = fragment;
        this.stockCode = stockCode;
        this.exchangeCode = exchangeCode;
        this.productName = productName;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithThreeExtras("AYQuoteOrderAction", "AYStockCode", this.stockCode, "AYExchangeCode", this.exchangeCode, "AYProductName", this.productName, "AYOrderActionEnabled", "12"));
    }
}
