/*
 * Handles a first-page stock quote reply for MarketTableStockFragment: a non-null page replaces
 * the quote list, updates whether more may follow, stamps the snapshot time and redraws; success
 * or failure then calls clearRequestInFlight.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class StockQuoteFragmentListener implements RequestListener {
    final MarketTableStockFragment fragment;
    private final StocksQuoteRequest request;

    StockQuoteFragmentListener(MarketTableStockFragment fragment, StocksQuoteRequest aStocksQuoteRequest) {
        this.fragment = fragment;
        this.request = aStocksQuoteRequest;
    }

    @Override
    public final void onRequestSuccess(Object stocksQuoteObject) {
        StocksQuote stocksQuote = (StocksQuote)stocksQuoteObject;
        if(stocksQuote != null) {
            // quotesLoaded is true when the page is full, so 20 quotes on a 20-row page give true
            // and 12 give false.
            this.fragment.quotesLoaded = stocksQuote.size() >= this.request.getPageSize();
            this.fragment.stocksQuote.clear();
            this.fragment.stocksQuote.addAll(stocksQuote);
            // Records when this snapshot was taken, as a date-time string.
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
