/*
 * Handles the close button of the set-up dialog. Unlike CancelClickListener, it only dismisses the
 * dialog and does not tell the login host to continue.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PinDialogFragment fragment;

    DismissClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
