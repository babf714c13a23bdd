/*
 * Handles the cancel button of ImageDialogFragment by only dismissing the dialog, without running
 * any callback.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener
{
    final ImageDialogFragment owner;

    DismissClickListener(ImageDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.dismiss();
    }
}
