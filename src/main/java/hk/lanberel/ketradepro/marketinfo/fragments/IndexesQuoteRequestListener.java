/*
 * Delivers the result of an IndexesQuoteRequest to its IndexesFragment. A non-null quote replaces
 * the fragment's quote, the current time is stamped as the update time and the fragment redraws
 * through reloadData. A null result or a failure leaves the fragment unchanged.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class IndexesQuoteRequestListener implements RequestListener {
    final IndexesFragment owner;

    IndexesQuoteRequestListener(IndexesFragment fragment) {
        owner = fragment;

    }

    @Override
    public final void onRequestSuccess(Object obj) {
        IndexesQuote quotes = (IndexesQuote) obj;
        if (quotes != null) {
            owner.quote = quotes;
            // Set before reloadData because the real-time status line formats lastUpdateTime.
            owner.lastUpdateTime = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
            owner.reloadData();
        }
    }

    @Override
    public final void onRequestFailure(SpiceException e) {

    }
}
