/*
 * Stores the date chosen in a date picker as the host order model's expiry date, in zero-padded
 * year-month-day text, then redraws the host fragment.
 */
package hk.com.lanberel.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final QuoteOrderInputFragment host;
    ExpiryDateSetListener(QuoteOrderInputFragment orderInputFragment)
    {
        this.host = orderInputFragment;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The picker's month is zero-based, hence j + 1: January arrives as j = 0 and, with day k
        // = 9, gives the parts 01 and 09.
        this.host.getOrderInputModel().order_expiry_date = String.format("%04d-%02d-%02d",
                new Object[] { Integer.valueOf(i), Integer.valueOf(j + 1), Integer.valueOf(k) });
        this.host.refresh();
    }
}
