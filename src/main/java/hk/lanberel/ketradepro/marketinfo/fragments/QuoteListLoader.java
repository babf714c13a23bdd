/*
 * Runnable that subscribes a QuoteFragment to streaming prices. It registers all prices, allows
 * the price feed to change the product code on the quote screen, makes the fragment the streaming
 * callback, and then registers the given quote list.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.TradeRequests;

import java.util.ArrayList;

final class QuoteListLoader implements Runnable {

    final QuoteFragment owner;
    private final ArrayList quotes;

    QuoteListLoader(QuoteFragment quoteFragment, ArrayList quotes2) {
        owner = quoteFragment;
        quotes = quotes2;
    }

    @Override
    public final void run() {
        TradeRequests.getInstance();
        TradeRequests.registerAllPrices();
        PriceStreamingManager.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(true);
        // The fragment is set as the callback before the products are registered, so it is already
        // the receiver when registration runs.
        PriceStreamingManager.getInstance().setCallback(owner);
        TradeRequests.getInstance().registerPriceProducts(quotes, false);
    }
}
