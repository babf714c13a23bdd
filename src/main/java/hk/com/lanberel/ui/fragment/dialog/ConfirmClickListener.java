/*
 * Handles the confirm button of ImageDialogFragment: it dismisses the dialog and then, if an
 * ActionCallback was set, calls its onAction.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class ConfirmClickListener implements OnClickListener
{
    final ImageDialogFragment owner;

    ConfirmClickListener(ImageDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.dismiss();

        // Action callback
        if (owner.callback != null)
        {
            owner.callback.onAction();
        }
    }
}
