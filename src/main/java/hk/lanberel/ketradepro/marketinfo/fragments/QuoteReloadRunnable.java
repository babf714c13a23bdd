/*
 * Runnable that sends an AYQuoteReload broadcast through the global context, with the stock code
 * under AYStockCode. QuoteBroadcastReceiver's reload branch reads that code and loads the quote.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class QuoteReloadRunnable implements Runnable {
    final QuoteFragment owner;
    private final String stockCode;

    QuoteReloadRunnable(QuoteFragment quoteFragment, String stockCode2) {
        owner = quoteFragment;
        stockCode = stockCode2;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("AYQuoteReload", "AYStockCode", stockCode));
    }
}
