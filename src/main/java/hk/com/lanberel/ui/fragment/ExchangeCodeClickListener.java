/*
 * Passes an exchange code picked from a list dialog to the host fragment's setExchange, and skips
 * the call when the pick matches the model's current exchange code.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class ExchangeCodeClickListener implements DialogInterface.OnClickListener
{
    final QuoteOrderInputFragment host;
    private final String[] exchangeCodes;

    ExchangeCodeClickListener(QuoteOrderInputFragment orderInputFragment, String[] strings)
    {
        this.host = orderInputFragment;
        this.exchangeCodes = strings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        final String latestExchangeCode = this.exchangeCodes[i];
        // The model's exchange_code is the receiver of equals here, so it must be non-null when a
        // pick arrives.
        if(!this.host.getOrderInputModel().exchange_code.equals(latestExchangeCode))
        {
            this.host.setExchange(latestExchangeCode);
        }
    }
}
