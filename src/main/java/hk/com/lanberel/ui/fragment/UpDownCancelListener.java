/*
 * Cancel handler for the up/down colour dialog. It does nothing, so the stored colour is left as
 * it was.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class UpDownCancelListener
        implements DialogInterface.OnClickListener
{
    final UpDownColourClickListener options;

    UpDownCancelListener(UpDownColourClickListener options)
    {
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
