/*
 * Buy-button handler for the quote detail screen: passes the fragment, the current quote's
 * exchange code and product code, and the fragment's order-input layout id to the router's buy
 * action.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

import hk.lanberel.ketradepro.ActionRouter;

final class BuyClickListener implements View.OnClickListener {
    final QuoteDetailFragment fragment;

    BuyClickListener(QuoteDetailFragment quoteDetailFragment) {
        fragment = quoteDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        String message = "QuoteFragmentbuybuybuy : " + fragment.getOrderInputLayoutId();
        ActionRouter.getWrapperInstance().buy(fragment, fragment.getQuote().getExchangeCode(), fragment.getQuote().getCode(), fragment.getOrderInputLayoutId());
    }
}
