/*
 * Handles a next-page stock quote reply for MarketTableStockFragment: it records the page, sets
 * whether more may follow, drops quotes for stocks already listed, appends the rest, stamps the
 * snapshot time and redraws. clearRequestInFlight runs after success or failure.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.util.Iterator;

final class StockQuotePagedListener implements RequestListener {
    final MarketTableStockFragment fragment;
    private final StocksQuoteRequest request;

    StockQuotePagedListener(MarketTableStockFragment fragment, StocksQuoteRequest aStocksQuoteRequest) {
        this.fragment = fragment;
        this.request = aStocksQuoteRequest;
    }

    @Override
    public final void onRequestSuccess(Object stocksQuoteObject) {
        StocksQuote stocksQuote = (StocksQuote)stocksQuoteObject;
        if(stocksQuote != null) {
            // pageIndex moves only on a non-null reply, so a failure leaves it on the last page
            // loaded.
            this.fragment.pageIndex = this.request.getPageNumber();
            // Judged on the raw page before duplicates go: 20 quotes for a page size of 20 sets
            // true even if all 20 are then dropped.
            this.fragment.quotesLoaded = stocksQuote.size() >= this.request.getPageSize();

            // Skip quotes whose stock is already in the list before appending the page
            Iterator<Quote> iterator = stocksQuote.iterator();
            while(iterator.hasNext()) {
                Quote aQuote = iterator.next();
                // Matching is by stock code, scanning the existing list for each incoming quote;
                // the incoming page is pruned through its own iterator.
                for(Quote existingQuote : this.fragment.stocksQuote) {
                    if(aQuote.getStock().getCode().equals(existingQuote.getStock().getCode())) {
                        iterator.remove();
                        break;
                    }
                }
            }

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
