/*
 * Opens the stock screen for the quote detail fragment's current quote through the router,
 * identified by exchange code and product code; which view was clicked is ignored.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

import hk.lanberel.ketradepro.ActionRouter;

final class QuoteOnClickListener implements View.OnClickListener {
    final QuoteDetailFragment fragment;

    QuoteOnClickListener(QuoteDetailFragment quoteDetailFragment) {
        fragment = quoteDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        ActionRouter.getWrapperInstance().showStock(fragment.getQuote().getExchangeCode(), fragment.getQuote().getCode());
    }
}
