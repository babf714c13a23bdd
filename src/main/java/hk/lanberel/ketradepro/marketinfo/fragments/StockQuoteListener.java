/*
 * Handles an unpaged stock quote reply for MarketTableStockFragment: a non-null result replaces
 * the quote list, stamps the snapshot time and redraws, and clearRequestInFlight runs on success
 * and failure alike.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class StockQuoteListener implements RequestListener {
    final MarketTableStockFragment fragment;

    StockQuoteListener(MarketTableStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(Object stocksQuoteObject) {
        StocksQuote stocksQuote = (StocksQuote)stocksQuoteObject;
        // Unlike the paged listeners it leaves quotesLoaded and pageIndex untouched; a null result
        // keeps the old quotes on screen.
        if(stocksQuote != null) {
            this.fragment.stocksQuote.clear();
            this.fragment.stocksQuote.addAll(stocksQuote);
            this.fragment.snapshotStatus = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
            this.fragment.reloadData();
        }

        MarketTableStockFragment.clearRequestInFlight(this.fragment);
    }

    @Override
    public final void onRequestFailure(SpiceException ex) {
        MarketTableStockFragment.clearRequestInFlight(this.fragment);
    }
}
