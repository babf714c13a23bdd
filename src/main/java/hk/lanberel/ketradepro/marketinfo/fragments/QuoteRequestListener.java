/*
 * Receives an indexes quote for IndexQuoteFragment, replaces the fragment's quotes with it and
 * asks the fragment to reload; a failed request changes nothing.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;

final class QuoteRequestListener implements RequestListener {
    final IndexQuoteFragment fragment;

    QuoteRequestListener(IndexQuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(Object result) {
        IndexesQuote model = (IndexesQuote) result;
        // A null result keeps the previous quotes. Clearing before adding makes each reply replace
        // the list instead of growing it.
        if (model != null) {
            fragment.quotes.clear();
            fragment.quotes.addAll(model);
            fragment.reloadData();
        }
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException) {
    }
}
