/*
 * Stores the validity picked from a list dialog in the host fragment's order model and redraws the
 * host.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class ValidityClickListener implements android.content.DialogInterface.OnClickListener
{
    final QuoteOrderInputFragment host;
    private final String[] validities;
    ValidityClickListener(QuoteOrderInputFragment orderInputFragment, String[] strings)
    {
        this.host = orderInputFragment;
        this.validities = strings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // There is no comparison with the current value, so picking the same validity still
        // refreshes; i must index the array the dialog was built from.
        final String validity = this.validities[i];
        this.host.getOrderInputModel().order_validity = validity;
        this.host.refresh();
    }
}
