/*
 * Opens a chart for the quote's stock code when the code view is clicked.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class StockCodeClickListener implements View.OnClickListener {
    final QuoteFragment owner;

    StockCodeClickListener(QuoteFragment quoteFragment) {
        owner = quoteFragment;
    }

    @Override
    public final void onClick(View view) {
        String code = owner.getQuote().getCode();
        String message = "Chart on click : " + owner.getQuote().getCode();
        // A null or empty code does nothing. A code of only spaces passes this check and is
        // trimmed to an empty string before being passed on.
        if(code != null && code.length() > 0){
            DialogUtils.getInstance().openChart(code.trim());
        }

    }
}
