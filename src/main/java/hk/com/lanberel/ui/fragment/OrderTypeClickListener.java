/*
 * Stores the order type picked from a list dialog in the host fragment's order model and redraws
 * the host.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class OrderTypeClickListener implements DialogInterface.OnClickListener
{
    final QuoteOrderInputFragment host;
    private final String[] orderTypes;
    OrderTypeClickListener(QuoteOrderInputFragment orderInputFragment, String[] strings)
    {
        this.host = orderInputFragment;
        this.orderTypes = strings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Unlike the condition and exchange listeners, it stores and refreshes even when the pick
        // equals the current type; i must index the array the dialog was built from.
        final String orderType = this.orderTypes[i];
        this.host.getOrderInputModel().order_type = orderType;
        this.host.refresh();
    }
}
